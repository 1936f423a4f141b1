package com.dalreren.perftest

import com.oplus.community.circle.R

class HiddenContentItem private constructor(
    item: ListItem2
) : BaseCommentItem(item) {
    override fun getLayoutId(): Int =
        R.layout.article_item_has_hidden_content

    companion object {
        /**
         * The only way to build one, since the constructor is private.
         */
        fun create(item: ListItem2): HiddenContentItem {
            return HiddenContentItem(item)
        }
    }
}
