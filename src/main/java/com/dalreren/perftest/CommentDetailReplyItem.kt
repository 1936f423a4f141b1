package com.dalreren.perftest

import com.oplus.community.circle.R
import com.oplus.community.model.entity.CommentDTO

/**
 * Reply item of the comment detail list.
 */
class CommentDetailReplyItem(comment: CommentDTO) : CommentItem(comment) {
    /**
     * Only the layout is overridden; everything else comes from CommentItem.
     */
    override val viewType: Int
        get() = R.layout.layout_comment_detail_reply_item
}
