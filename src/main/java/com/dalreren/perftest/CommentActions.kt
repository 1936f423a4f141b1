/*
 * Declares callbacks for comment and AI-assist reference events, each defaulting to a no-op so
 * implementers override only the ones they need. Two helpers build, from a comment, a formatted
 * text binder and an AI-assist list item.
 */
package com.dalreren.perftest

import android.content.Context

import com.oplus.community.common.entity.CommentAiAssistReferenceDTO
import com.oplus.community.model.entity.CommentDTO

interface CommentActions {
    fun onCommentClick(comment: CommentDTO?) {}
    fun onCommentExpand(comment: CommentDTO?) {}
    fun onCommentBind(comment: CommentDTO?) {}
    fun onAiAssistReferenceClick(comment: CommentAiAssistReferenceDTO?) {}
    fun onAiAssistReferenceBind(comment: CommentAiAssistReferenceDTO?) {}

    fun createCommentText(
        context: Context,
        comment: CommentDTO?,
        actionHandler: CommentActionHandler?,
        isDisplayAll: Boolean
    ): CommentBinder? {
        // A null comment yields null. Null content is formatted as an empty string, and isPending
        // is passed through as isVideoComment.
        if (comment == null) return null
        return CommentTextFormatter.format(
            context,
            text = comment.content ?: "",
            mentionedUsers = null,
            isDisplayAll = isDisplayAll,
            isVideoComment = comment.isPending,
            supportNightMode = true,
            actionHandler = actionHandler
        )
    }
    /**
     * Returns null for a null comment, otherwise wraps the comment as is.
     */
    fun createAiAssistItem(comment: CommentDTO?): CommentListItem.AiAssist? {
        if (comment == null) return null
        return CommentListItem.AiAssist(comment)
    }
}
