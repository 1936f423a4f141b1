package com.dalreren.perftest

import com.oplus.community.publisher.R

/**
 * A divider row between parts of a thread's content (its content is a [SeparatorItem]). The
 * constructor is private, so instances come only from create, typed as the base BaseCommentItem.
 */
class DividerItem private constructor(item: ItemContent) : BaseCommentItem(item) {

    override fun getLayoutResId(): Int = R.layout.adapter_item_article_divider

    companion object {
        fun create(item: ItemContent): BaseCommentItem = DividerItem(item)
    }
}
