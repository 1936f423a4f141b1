/*
 * Binds an ItemContent to a fixed layout resource through BaseCommentItem; instances come only
 * from create, since the constructor is private.
 */
package com.dalreren.perftest

import com.oplus.community.circle.R

class CommentDetailVideoItem private constructor(item: ItemContent) : BaseCommentItem(item) {

    companion object {
        fun create(item: ItemContent): CommentDetailVideoItem = CommentDetailVideoItem(item)
    }

    override fun getLayoutResId(): Int = R.layout.layout_comment_detail_item_video_normal
}
