package com.dalreren.perftest

import android.view.View
import com.oplus.community.model.entity.CommentDTO

/**
 * The comment menus as the rows of a comment list attach them ([CommentMenuBinder] shows them).
 */
interface CommentMenuManager {

    /** Shows the comment's menu when [itemView] is long-pressed. */
    fun bindLongClickListener(itemView: View, comment: CommentDTO?)

    /** Shows the comment's menu when [itemView] asks for its context menu. */
    fun setContextMenuListener(itemView: View, comment: CommentDTO?)

    companion object {
        /** Logs each reply sent from [commentView] under the thread [article] gives, then sends it. */
        fun bind(context: android.content.Context, article: () -> com.oplus.community.model.entity.CircleArticle?, commentView: com.oplus.community.circle.ui.widget.CommentView, viewModel: CommonViewModel) {
            val send = commentView.onSendClicked
            commentView.onSendClicked = {
                AnalyticsLogger.logEvent("logEventPostReplySend", "thread_id" to article()?.id)
                send?.invoke()
            }
        }

        /** Logs the start of an edit of the comment [commentId] (of a thread when [isThread]). */
        fun trackEdit(isThread: Boolean, article: com.oplus.community.model.entity.CircleArticle?, commentId: Long) =
            AnalyticsLogger.logEvent("logEventCommentEditEntry", "thread_id" to article?.id, "post_id" to commentId, "entry" to if (isThread) "thread" else "comment")
    }
}
