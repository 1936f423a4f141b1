/*
 * Comment list item for hidden content with its own layout, built only through create because the
 * constructor is private.
 */
package com.dalreren.perftest

import com.oplus.community.circle.R

class HiddenContentItem private constructor(
    item: ItemContent
) : BaseCommentItem(item) {
    override fun getLayoutId(): Int =
        R.layout.article_item_has_hidden_content

    companion object {
        fun create(item: ItemContent): HiddenContentItem {
            return HiddenContentItem(item)
        }
    }
}
