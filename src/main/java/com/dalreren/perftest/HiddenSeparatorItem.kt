package com.dalreren.perftest

import com.oplus.community.publisher.R

/**
 * The constructor is private, so instances come only from create, typed as the base BaseCommentItem.
 */
class HiddenSeparatorItem private constructor(item: ItemContent): BaseCommentItem(item) {

    override fun getLayoutResId(): Int {
        return R.layout.adapter_item_article_hidden_separator
    }

    companion object {
        fun create(item: ItemContent): BaseCommentItem {
            return HiddenSeparatorItem(item)
        }
    }
}
