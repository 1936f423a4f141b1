/*
 * View holder that uses the poll_option_footer layout and passes the comment handler to its base,
 * adding no behavior of its own.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.circle.R

class PollOptionFooterViewHolder(
    parent: ViewGroup,
    handler: CommentHandler
) : BeanBindingViewHolder<PollOptionFooterBinding>(parent, layoutRes, handler) {
    companion object {
        val layoutRes: Int = R.layout.poll_option_footer
    }
}
