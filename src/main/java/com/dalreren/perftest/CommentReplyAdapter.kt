package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.model.entity.CommentDTO

/**
 * The replies under the comment detail: one row per reply with its author, text and like, the
 * comment menu on its text; the reply the page was opened for ([selectedReplyId]) is marked.
 */
class CommentReplyAdapter(
    private val menuManager: CommentMenuManager,
    private val selectedReplyId: Long?,
    private val handler: CommentActionHandler
) : BaseContentAdapter<CommentItem, CommentActionViewHolder>() {

    fun submitItems(list: List<CommentItem>) = setNewData(list.toList())

    fun updateData(list: List<CommentItem>) = submitItems(list)

    fun indexOfItem(item: CommentItem): Int = data.indexOf(item)

    /** Redraws the row of [comment] after its translation changed. */
    fun updateTranslation(comment: CommentDTO) {
        val index = data.indexOfFirst { it.comment == comment }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun createHolder(parent: ViewGroup, viewType: Int) = CommentActionViewHolder(parent, handler)

    override fun bindItem(holder: CommentActionViewHolder, item: CommentItem) {
        val comment = item.comment
        holder.bind(CommentReplyItem(CommentDetailData.create(comment)))
        holder.itemView.isActivated = comment.id == selectedReplyId
        holder.binding?.let { binding ->
            binding.userLikeCommentBg.isActivated = comment.isLiked
            binding.userLikeCommentBg.setOnClickListener { handler.onUpVoteClicked(comment) }
            menuManager.registerCommentMenu(binding.commentContent, comment)
        }
    }
}
