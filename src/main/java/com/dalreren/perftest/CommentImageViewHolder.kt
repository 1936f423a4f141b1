package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.circle.R

/**
 * ViewHolder for displaying an image item within a comment.
 *
 * Binds a [LayoutCommentDetailItemImageBinding] using the [LAYOUT_RES] layout resource.
 *
 * @param parent The parent [ViewGroup] to which this ViewHolder's view will belong.
 * @param handler The [CommentHandler] passed on to [BeanBindingViewHolder].
 */
class CommentImageViewHolder(parent: ViewGroup, handler: CommentHandler) :
    BeanBindingViewHolder<LayoutCommentDetailItemImageBinding>(parent, LAYOUT_RES, handler) {
    companion object {
        /**
         * The same id is passed to BeanBindingViewHolder, and the bound
         * LayoutCommentDetailItemImageBinding? may be null.
         */
        val LAYOUT_RES: Int = R.layout.layout_comment_detail_item_image
        val VIEW_TYPE = LAYOUT_RES
    }
}
