package com.dalreren.perftest

import android.view.View
import androidx.core.view.MenuHost
import androidx.databinding.ObservableLong
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.CommentAiAssistReferenceDTO
import com.oplus.community.common.entity.FollowState
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.net.error.SpecialErrorInfo
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.model.entity.PollOption

/**
 * The article page as the rows of its list see it.
 */
interface CommentHandler : CommentEventListener {
    /** Whether [specialErrorInfo] has a page of its own to show instead of the article. */
    fun hasSpecialError(specialErrorInfo: SpecialErrorInfo?): Boolean

    /** The button of that page was pressed. */
    fun onSpecialErrorAction(specialErrorInfo: SpecialErrorInfo?)

    /**
     * Where the rows' menus show: the screen of the page, while the page is attached to one; the
     * rows attach no menu without it.
     */
    fun menuHost(): MenuHost? = (this as? Fragment)?.activity

    // What the rows ask of the page (the article page answers each; a page without the row does nothing).
    // What a comment row asks of the page (CommentEventListener).
    override fun onCommentMoreClick(comment: CommentDTO?) {}
    override fun isAuthorTagVisible(comment: CommentDTO?): Boolean = isAuthorComment(comment)
    override fun getDateFormats(): DateFormats? = null
    override fun getViewLifecycle(): LifecycleOwner? = getHostLifecycleOwner()
    override fun getMediaClickHandler(): MediaClickHandler? = null
    override fun onPraiseClick(comment: CommentListItem.Comment?) {}

    fun getArticleId(): Long = 0L
    fun getArticle(): CircleArticle? = null
    fun getAuthor(): UserInfo? = null
    fun getCommentCount(): ObservableLong? = null
    fun getSortTypeName(): String? = null
    fun getHostLifecycleOwner(): LifecycleOwner? = null
    fun isAuthorComment(comment: CommentDTO?): Boolean = false
    fun followUser(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {}
    fun unfollowUser(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {}
    fun showQuoteTips(view: View) {}
    override fun showFeaturedTips(view: View) {}
    override fun showMergedDiscussionTips(view: View) {}
    fun setArticleCallback(callback: (Result<CircleArticle>) -> Unit) {}
    fun onReplyClick(comment: CommentDTO?) {}
    fun onAdvertiseClick(advertise: Advertise) {}
    fun onAdvertiseClose() {}
    fun onAiReferenceLinkClick(reference: CommentAiAssistReferenceDTO?) {}
    fun onAiReferenceSourceClick(reference: CommentAiAssistReferenceDTO?) {}
    fun onAiAssistClick(comment: CommentDTO?) {}
    fun onEditClick() {}
    fun onExpandReplies(comment: CommentItem?) {}
    fun onPollOptionClick(state: PollState, option: PollOption) {}
    fun onQuoteClick(quotable: Quotable) {}
    /** A text or image of the article started its quote menu ([TextQuoteHelper]); the page dismisses it when the list scrolls. */
    fun onActionModeStarted(quoteHelper: TextQuoteHelper) {}
    /** An image of the article's body (or of a quote) was tapped. */
    fun onRichImageClick(view: View, uiItem: RichUiItem) {}
    /** Where the page's video players report full screen and playback (a page on [BaseBindingFragment] has one). */
    val videoPlayManager: VideoActionListener? get() = (this as? BaseBindingFragment<*>)?.videoActionCallback
    /** Whether the page's videos play in full (a preview only shows them). */
    val isFullPlayEnabled: Boolean get() = true
    fun onCircleInfoClick(circleInfo: CircleInfoDTO?) {}
    fun onJoinCircleClick(circleInfo: CircleInfoDTO?) {}
    fun onSeeOriginalClick(comment: CommentDTO?) {}
    fun onSortClick(view: View) {}
    fun onLoginClick() {}
    fun onUserClick(userId: Long) {}
    fun logVideoPlayEvent() {}
    fun onCommentInputClick() {}
    fun onAttachmentClick(attachmentId: Long?) {}
    fun onFavoriteClick() {}
    fun onMenuStateChanged(state: FollowState.State) {}
    fun onRejectComment(comment: CommentDTO?) {}
    fun onApproveComment(comment: CommentDTO?) {}
    fun scrollToComments() {}
    fun getVideoCallback(): VideoActionCallback? = null
}
