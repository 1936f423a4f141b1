package com.dalreren.perftest

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.oplus.community.common.net.error.SpecialErrorInfo

/**
 * The comment rows of the article page ([CommentListItem]s: comments, their replies, AI answers and
 * the "all replies" button), each bound by its item with the comment menus and the page's handler.
 */
class CommentAdapter(
    private val menuManager: CommentMenuManager,
    private val handler: CommentHandler?
) : BaseContentAdapter<CommentListItem, CommentViewHolder>() {

    private var highlighted = -1

    /** The page as the rows' holders take it. */
    private val rowHandler: CommentActionHandler = handler as? CommentActionHandler ?: object : CommentActionHandler {
        override fun hasSpecialError(specialErrorInfo: SpecialErrorInfo?) = handler?.hasSpecialError(specialErrorInfo) ?: false
        override fun onSpecialErrorAction(specialErrorInfo: SpecialErrorInfo?) { handler?.onSpecialErrorAction(specialErrorInfo) }
        override fun menuHost() = handler?.menuHost()
    }

    init {
        setDiffCallback(object : DiffUtil.ItemCallback<CommentListItem>() {
            override fun areItemsTheSame(oldItem: CommentListItem, newItem: CommentListItem) = oldItem.isItemSame(newItem)
            override fun areContentsTheSame(oldItem: CommentListItem, newItem: CommentListItem) = oldItem.isContentSame(newItem)
        })
    }

    override fun getItemViewType(position: Int): Int = getItem(position).layoutRes

    override fun createHolder(parent: ViewGroup, viewType: Int): CommentViewHolder =
        CommentViewHolder(parent, viewType, rowHandler)

    override fun bindItem(holder: CommentViewHolder, item: CommentListItem) {
        item.bind(holder, menuManager, handler)
        holder.itemView.isActivated = holder.bindingAdapterPosition == highlighted
    }

    /** Shows [items] as the list (the view model's display items). */
    fun setItems(items: List<CommentListItem>) = submitList(items.toList())

    /** Redraws the row at [position] after its like changed. */
    fun notifyLikeChanged(position: Int) = notifyItemChanged(position)

    /** Marks the row at [position] (the comment a link pointed to). */
    fun highlight(position: Int) {
        if (position < 0) return
        val previous = highlighted
        highlighted = position
        if (previous >= 0 && previous != position) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    /** Redraws the row of [comment] after it changed elsewhere. */
    fun updateComment(comment: com.oplus.community.model.entity.CommentDTO?) {
        val position = data.indexOfFirst { it.commentData.id == comment?.id }
        if (position >= 0) notifyItemChanged(position)
    }
}
