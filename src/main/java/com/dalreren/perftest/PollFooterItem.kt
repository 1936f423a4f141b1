/*
 * Adapts an ItemContent as a poll footer list item that supplies only its layout; instances come
 * from Factory.create.
 */
package com.dalreren.perftest

import com.oplus.community.circle.R

class PollFooterItem private constructor(listItem2: ItemContent) : BaseCommentItem(listItem2) {
    override fun getLayoutId(): Int {
        return R.layout.poll_footer_info_layout
    }
    companion object Factory {
        fun create(item: ItemContent): PollFooterItem {
            return PollFooterItem(item)
        }
    }
}
