/*
 * Binds a text comment row: the base class binds the shared fields first, then the comment text
 * view gets the item's content when the binding is present.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.circle.R

/**
 * 文字评论 ViewHolder
 */
class CommentTextViewHolder(parent: ViewGroup, handler: CommentHandler) :
    BeanBindingViewHolder<LayoutCommentDetailItemTextBinding>(parent, layoutId, handler) {

    override fun bindItem(bean: BaseCommentItem) {
        super.bindItem(bean)
        binding?.commentText?.let {
            // 绑定文字内容
            setCommentContent(it, bean.content)
        }
    }

    companion object {
        val layoutId = R.layout.layout_comment_detail_item_text
        /**
         * The layout resource id also serves as the adapter view type.
         */
        val VIEW_TYPE = layoutId
    }
}
