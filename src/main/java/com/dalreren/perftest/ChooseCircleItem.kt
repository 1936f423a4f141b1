package com.dalreren.perftest

import com.oplus.community.publisher.R

/**
 * Item of choose circle.
 */
class ChooseCircleItem private constructor(item: ItemContent) : BaseCommentItem(item) {

    override fun layoutId(): Int = R.layout.adapter_item_article_choose_circle

    companion object {
        /**
         * The constructor is private, so instances come only from create, typed as BaseCommentItem.
         */
        fun create(item: ItemContent): BaseCommentItem = ChooseCircleItem(item)
    }
}
