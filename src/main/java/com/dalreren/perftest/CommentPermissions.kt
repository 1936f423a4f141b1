package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO

/**
 * Which items the comment menu ([CommentMenuBinder]) shows for a comment of [article]: its text
 * and translation to anyone, editing to its author, and the thread's moderation (pin, verify,
 * feature, hide) to the thread's author or whoever may moderate the circle.
 */
class CommentPermissions {

    private var article: CircleArticle? = null
    private var circleCommonViewModel: CircleCommonViewModel? = null

    fun initialize(article: CircleArticle?, circleCommonViewModel: CircleCommonViewModel) {
        this.article = article
        this.circleCommonViewModel = circleCommonViewModel
    }

    private val canModerate: Boolean
        get() = article?.let { UserSession.isCurrentUser(it.userInfo?.id) || it.canModerate } == true

    fun canTranslate(comment: CommentDTO) =
        comment.commentState?.let { it.translatable && !it.isExpanded() && !it.isEditing() } == true

    fun canShowThreadsTranslateFlag(comment: CommentDTO) = comment.commentState?.isEditing() == true

    fun canShowOriginal(comment: CommentDTO) = comment.commentState?.isExpanded() == true

    fun canCopyText(comment: CommentDTO) = !comment.content.isNullOrEmpty() && !comment.isHidden

    fun canCopyLink(comment: CommentDTO) = comment.id > 0

    /** Every item from edit on needs a signed-in user. */
    fun canManage() = AppComponent.instance.isLoggedIn()

    fun canEdit(comment: CommentDTO) = comment.isCurrentUserAuthor && !comment.isHidden

    fun canHide(comment: CommentDTO) = canModerate && !comment.isHidden && comment.isReply

    fun canTurnOffSticky(comment: CommentDTO) = canModerate && comment.isTopLevel && comment.stick

    fun canSticky(comment: CommentDTO) = canModerate && comment.isTopLevel && !comment.stick

    fun canVerify(comment: CommentDTO) = canModerate && !comment.verified

    fun canRemoveVerified(comment: CommentDTO) = canModerate && comment.verified

    fun canFeature(comment: CommentDTO) = canModerate && !comment.featured

    fun canRemoveFeatured(comment: CommentDTO) = canModerate && comment.featured

    fun canReport(comment: CommentDTO) = !comment.isCurrentUserAuthor

    fun canRemove(comment: CommentDTO) =
        comment.isCurrentUserAuthor || circleCommonViewModel?.canDeleteComment() == true && canModerate

    /** Closing the discussion of a top-level comment (it hides it too). */
    fun canHideContent(comment: CommentDTO) = canModerate && !comment.isHidden && comment.isTopLevel
}
