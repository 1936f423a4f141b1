/*
 * Models comment list rows as four variants: a top-level comment, a reply, an AI-assisted entry
 * and a show-all-replies button. Each variant names its layout and fills a CommentViewHolder's
 * data binding. A diffing adapter can match rows with isItemSame, by variant and comment id, and
 * use isContentSame to decide whether a matched row must be bound again. Most variants build a UI
 * model through CommentItemFactory, set the binding variables and then call
 * executePendingBindings. Menu listeners are attached only when the handler reports a menu host.
 */
package com.dalreren.perftest

import android.view.View
import com.oplus.community.circle.R
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CommentDTO

/**
 * commentData is the comment that every variant shows, compares and passes to the menu manager;
 * each subclass also keeps it under its own comment property.
 */
sealed class CommentListItem(val commentData: CommentDTO) {
    /**
     * Layout resource for the row; ShowAllButton also hands it on as the view type when it asks
     * for replies to be expanded.
     */
    abstract val layoutRes: Int
    abstract fun bind(holder: CommentViewHolder, threadsCommentMenuManager: CommentMenuManager, handler: CommentHandler?)
    /**
     * Answers whether two rows stand for the same entry; every variant requires the same variant
     * and the same comment id, so a Reply and a Comment with id 7 are different rows.
     */
    abstract fun isItemSame(other: CommentListItem): Boolean
    /**
     * Answers whether a row that matched by identity can keep its current views; returning false
     * makes a diffing adapter bind it again.
     */
    abstract fun isContentSame(other: CommentListItem): Boolean

    class Comment(val comment: CommentDTO) : CommentListItem(comment) {
        override val layoutRes: Int = R.layout.layout_comment_item
         /**
          * Equality looks only at the wrapped comment, and only at other Comment rows, which
          * matches the hashCode below.
          */
         override fun equals(other: Any?): Boolean = if (other is Comment) {
            comment == other.comment
        } else {
            false
        }

        override fun hashCode(): Int = comment.hashCode()

        override fun toString(): String = "Comment(comment=$comment)"

        /** The comment this row answers: the rows of an article's list are top-level comments, they answer none. */
        val parentComment: CommentDTO?
            get() = null

        override fun isItemSame(other: CommentListItem): Boolean = (this === other || (other is Comment && other.commentData.id == commentData.id))

        /**
         * Needs the whole DTO to be equal, so any field change, such as the praise state, counts
         * as new content.
         */
        override fun isContentSame(other: CommentListItem): Boolean = other is Comment && other.commentData == commentData

        /**
         * The views are filled first and the long-press menu is wired afterwards, so a row without
         * a menu host is still shown in full.
         */
        override fun bind(holder: CommentViewHolder, threadsCommentMenuManager: CommentMenuManager, handler: CommentHandler?) {
            val binding = holder.binding()
            val attachments = buildAttachments()
            // Falls back to an empty string when the comment has no effective content; the share
            // flag follows the comment's pending state.
            val commentItem = CommentItemFactory.createCommentItem(
                context = holder.binding().root.context,
                originContent = commentData.effectiveContent ?: "",
                newAttachments = attachments,
                hasShowShare = commentData.isPending,
                userInteractionable = true,
                commentHandler = handler
            )
            // Receives null when the built model has no attachment UI model.
            AttachmentPreviewHelper.preload(
                holder.binding().root.context,
                commentItem.attachmentUiModel?.previewItems()
            )

            binding.setVariable(BR.attachment, commentItem)
            binding.setVariable(BR.comment, this)
            binding.setVariable(BR.handler, handler)
            // Applies the variables to the views now instead of on the next frame, so a recycled
            // row never shows the previous comment's data.
            binding.executePendingBindings()

            if (handler?.menuHost() == null) return

            bindCommentMenu(holder, threadsCommentMenuManager)
        }

        /**
         * Returns null when the comment has no attachment list; otherwise it returns what
         * AttachmentMapper resolves for this comment.
         */
        private fun buildAttachments(): List<AttachmentInfoDTO>? {
            return commentData.attachments?.let { attachments ->
                AttachmentMapper.resolveAttachments(commentData, attachments)
            }
        }

        private fun bindCommentMenu(holder: CommentViewHolder, threadsCommentMenuManager: CommentMenuManager) {
            // Pending comments get no long-press menu.
            if (comment.isPending) return
            // Only a CommentItemBinding gets listeners; any other binding type passes through
            // without one.
            when (val binding = holder.binding()) {
                is CommentItemBinding -> {
                    // The root, the text and the image each get a listener, so a long press on any
                    // of them reaches the menu manager with this comment.
                    threadsCommentMenuManager.bindLongClickListener(binding.root, commentData)
                    threadsCommentMenuManager.bindLongClickListener(binding.commentContent, commentData)
                    threadsCommentMenuManager.bindLongClickListener(binding.commentImage, commentData)
                }
            }
        }
    }

    class Reply(val comment: CommentDTO) : CommentListItem(comment) {
        override val layoutRes: Int =
            R.layout.layout_reply_item

         override fun equals(other: Any?): Boolean = if (other is Reply) {
            comment == other.comment
        } else {
            false
        }

        override fun hashCode(): Int = comment.hashCode()

        override fun toString(): String = "Reply(reply=$comment)"

        override fun isItemSame(other: CommentListItem): Boolean = (this === other || (other is Reply && other.commentData.id == commentData.id))

        override fun isContentSame(other: CommentListItem): Boolean = other is Reply && other.commentData == commentData

        /**
         * The context menu listener is set on the comment_content view, looked up by id, before
         * the binding is filled, and only when a menu host exists.
         */
        override fun bind(holder: CommentViewHolder, threadsCommentMenuManager: CommentMenuManager, handler: CommentHandler?) {
            val binding = holder.binding()

            if (handler?.menuHost() != null) {
                val contentView = holder.itemView.findViewById<View>(R.id.comment_content)
                threadsCommentMenuManager.setContextMenuListener(contentView, commentData)
            }

            // The reply text is built from the reply target id, the effective content and the
            // receiver's id and nickname; a missing receiver passes null for both.
            val commentItem = CommentItemFactory.createReplyItem(
                context = holder.binding().root.context,
                commentItem = CommentItemFactory.buildReplyContent(
                    commentData.replyCid,
                    commentData.effectiveContent,
                    commentData.receiver?.id,
                    commentData.receiver?.nicknameOrEmpty
                ),
                attachments = commentData.attachments,
                hasShowShare = true,
                commentHandler = handler
            )
            binding.setVariable(BR.commentUiModel, commentItem)
            binding.setVariable(BR.reply, this)
            binding.setVariable(BR.handler, handler)
            binding.executePendingBindings()
        }
    }

    /**
     * As a data class, its equals and hashCode come from comment alone.
     */
    data class AiAssist(val comment: CommentDTO) : CommentListItem(comment) {
        override val layoutRes: Int = R.layout.layout_ai_assist_item

        override fun isItemSame(other: CommentListItem): Boolean = (this === other || (other is AiAssist && other.commentData.id == commentData.id))

        override fun isContentSame(other: CommentListItem): Boolean = other is AiAssist && other.commentData == commentData

        override fun bind(holder: CommentViewHolder, threadsCommentMenuManager: CommentMenuManager, handler: CommentHandler?) {
            if (handler?.menuHost() != null) {
                val contentView = holder.itemView.findViewById<View>(R.id.comment_content)
                threadsCommentMenuManager.setContextMenuListener(contentView, commentData)
            }

            val binding = holder.binding()
            // Uses the raw content rather than effectiveContent and passes no attachments.
            val commentItem = CommentItemFactory.createCommentItem(
                context = holder.binding().root.context,
                originContent = commentData.content ?: "",
                newAttachments = null,
                hasShowShare = commentData.isPending,
                userInteractionable = true,
                commentHandler = handler
            )
            AttachmentPreviewHelper.preload(
                holder.binding().root.context,
                commentItem.attachmentUiModel?.previewItems()
            )

            binding.setVariable(BR.commentUiModel, commentItem)
            binding.setVariable(BR.aiAssist, this)
            binding.setVariable(BR.handler, handler)
            binding.executePendingBindings()
        }
    }

    data class ShowAllButton(private val comment: CommentDTO) : CommentListItem(comment) {
        override val layoutRes: Int = R.layout.layout_to_all_replies

        override fun isItemSame(other: CommentListItem): Boolean = (this === other || (other is ShowAllButton && other.commentData.id == commentData.id))

        /**
         * Compares only praise, pending state, content and activity count; for example, two
         * buttons that differ in another DTO field count as the same content and are not bound
         * again.
         */
        override fun isContentSame(other: CommentListItem): Boolean = if (other is ShowAllButton) {
            other.commentData.isPraised == commentData.isPraised &&
                other.commentData.isPending == commentData.isPending &&
                other.commentData.content == commentData.content &&
                other.commentData.activityCount == commentData.activityCount
        } else {
            false
        }

        /**
         * Binds the button itself and the handler, then sets a click listener on the root.
         */
        override fun bind(holder: CommentViewHolder, threadsCommentMenuManager: CommentMenuManager, handler: CommentHandler?) {
            val binding = holder.binding()
            binding.setVariable(BR.showAllButton, this)
            binding.setVariable(BR.handler, handler)
            binding.executePendingBindings()
            // A tap asks the page to show all of the comment's replies.
            binding.root.setOnClickListener { handler?.onExpandReplies(object : CommentItem(commentData) { override val viewType = layoutRes }) }
        }
    }
}
