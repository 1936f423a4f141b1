/*
 * Binds a comment-list item whose entity is a DividerEntity by passing its liInfos to the layout's
 * divider view; items with any other entity get only the base binding.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.circle.R

class ArticleDividerViewHolder(
    parent: ViewGroup,
    handler: CommentActionHandler
) : BeanBindingViewHolder<ArticleDividerBinding>(
    parent, layoutId, handler
) {
    override fun bindItem(bean: BaseCommentItem) {
        super.bindItem(bean)
        val entity = bean.entity as? DividerEntity
        if (entity != null) {
            binding?.divider?.setLiInfos(entity.liInfos)
        }
    }

    companion object {
        val layoutId = R.layout.article_item_divider
    }
}
