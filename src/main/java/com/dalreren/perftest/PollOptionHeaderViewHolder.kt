/*
 * View holder that binds the poll option header layout through the generic binding base and passes
 * the comment action handler along.
 */
package com.dalreren.perftest

import android.view.ViewGroup

import com.oplus.community.circle.R

class PollOptionHeaderViewHolder(
    parent: ViewGroup,
    handler: CommentActionHandler,
) : BeanBindingViewHolder<PollOptionHeaderBinding>(
    parent = parent,
    resource = layoutRes,
    handler = handler,
) {

    companion object {
        /**
         * Kept in the companion so the base constructor can take it before an instance exists.
         */
        val layoutRes = R.layout.poll_option_header
    }
}
