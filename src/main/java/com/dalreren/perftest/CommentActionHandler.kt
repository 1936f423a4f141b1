package com.dalreren.perftest

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.net.error.SpecialErrorInfo
import com.oplus.community.model.entity.CommentDTO

/**
 * A page that lists a thread's content and comments (the article page, a comment's detail page),
 * as the rows of its list see it.
 */
interface CommentActionHandler : CommentHandler {
    /** A page without a special error state (the comment detail) shows none. */
    override fun hasSpecialError(specialErrorInfo: SpecialErrorInfo?): Boolean = false
    override fun onSpecialErrorAction(specialErrorInfo: SpecialErrorInfo?) {}

    /** The comment the page is about (the comment detail's root comment). */
    fun getRootComment(): CommentDTO? = null

    /** The comment whose rows are bound (the detail's rows all show the root comment). */
    fun getComment(): CommentDTO? = getRootComment()

    // What the comment detail's rows and panels ask of their page.
    fun onUpVoteClicked(comment: CommentDTO?) {}
    fun onDownVoteClicked(comment: CommentDTO?) {}
    fun onReplyClicked(comment: CommentDTO?) {}
    fun onReplyRootComment() {}
    fun onTranslateRootClicked() {}
    fun onCommentContentClicked(comment: CommentDTO) {}
    fun onCommentCardClicked(card: CommentCard?) {}
    fun onQuoteClicked(quotable: Quotable?) {}
    fun onAttachmentClicked(view: View, uiItem: CommentUiItem) {}
    fun onAiAssistClicked(comment: CommentDTO?) {}
    fun onAiReferenceSourceClicked(reference: CommentAiAssistReferenceDTO?) {}
    fun onAiReferenceLinkClicked(reference: CommentAiAssistReferenceDTO?) {}
    fun onUserClicked(userId: Long) {}
    fun onMoreClicked() {}
    fun isDetailPage(): Boolean = false
    fun getArticleAuthor(): UserInfo? = null
    fun getAttachmentState(): CommentAttachmentState? = null
    fun getPageSession(): PageSession? = null
    fun getPageName(): String = ""
    fun getLifecycleOwner(): LifecycleOwner? = null
}
