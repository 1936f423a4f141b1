package com.dalreren.perftest

import com.oplus.community.publisher.R

/**
 * The row of a moment's images in the publisher's editor (its content is an [ArticleImageModel]).
 * The constructor is private, so instances come only from create, typed as the base BaseCommentItem.
 */
class MediaItem private constructor(item: ItemContent) : BaseCommentItem(item) {

    override fun getLayoutResId(): Int = R.layout.adapter_item_article_multi_image

    companion object {
        fun create(item: ItemContent): BaseCommentItem = MediaItem(item)
    }
}
