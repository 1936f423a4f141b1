/*
 * A comment list item that inflates the comment detail footer layout. It exposes a comment only
 * when its content is CommentDetailData.
 */
package com.dalreren.perftest

import com.oplus.community.circle.R
import com.oplus.community.model.entity.CommentDTO

class CommentFooterItem private constructor(item: ItemContent) : BaseCommentItem(item) {

    override fun getLayoutResId(): Int =
        R.layout.layout_comment_detail_footer

    /**
     * Returns null for any other ItemContent, because the safe cast fails.
     */
    override fun getComment(): CommentDTO? =
        (item as? CommentDetailData)?.comment

    companion object {
        /**
         * The only way to build one, since the constructor is private.
         */
        fun create(item: ItemContent): CommentFooterItem {
            return CommentFooterItem(item)
        }
    }
}
