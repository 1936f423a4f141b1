package com.dalreren.perftest

import com.oplus.community.publisher.R

/**
 * A poll option's row in the publisher's editor (its content is an [EditablePollItem]). The
 * constructor is private, so instances come only from create, typed as the base BaseCommentItem.
 */
class PollItem private constructor(item: ItemContent) : BaseCommentItem(item) {

    override fun getLayoutResId(): Int = R.layout.adapter_item_article_poll_option

    companion object {
        fun create(item: ItemContent): BaseCommentItem = PollItem(item)
    }
}
