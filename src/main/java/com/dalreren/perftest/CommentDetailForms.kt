package com.dalreren.perftest

import androidx.lifecycle.viewModelScope
import com.oplus.community.circle.ui.widget.CommentView
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.model.entity.CommentTranslation
import kotlinx.coroutines.launch

// The comment detail's call forms of members that stand under other names.

val CommentDTO.isStick: Boolean get() = stick

fun CommentDTO.onReplyRemoved() = decrementReplyCount()

val <T> CommonListData<T>.hasNext: Boolean get() = next

fun <T> CommonListData<T>.calculatePage(pageSize: Int) = updatePage(limit = pageSize)

/** The replies as the detail's rows, each able to be translated when [canReply]. */
fun List<CommentDTO>.toItems(canReply: Boolean): List<CommentItem> = map {
    if (it.commentState == null) it.commentState = CommentTranslation.create(canReply)
    if (it.isStick) StickReplyItem(it) else ReplyItem(it)
}

/** Whether the viewer may reply in the circle (the reply bit of the permission). */
fun CommentDetailViewModel.isReplyAllowed(): Boolean = PermissionFlags.has(permission, PermissionFlags.REPLY)

fun createCommentLikeDto(comment: CommentDTO, type: LikeType, articleId: Long?, article: CircleArticle?, onResult: (Boolean, CommentLikeDto) -> Unit) =
    RecyclerViewUtils.createCommentLike(comment, type, articleId ?: comment.articleId, article, onResult)

fun CommentLikeManager.emit(likeDto: CommentLikeDto, likeFlow: kotlinx.coroutines.flow.MutableStateFlow<CommentLikeDto?>, scope: kotlinx.coroutines.CoroutineScope) =
    requestLike(likeDto, likeFlow, scope)

object PermissionFlags {
    /** Replying to comments. */
    const val REPLY = 8796093022208L

    fun has(permission: com.oplus.community.common.entity.Permission?, flag: Long) = permission?.has(flag) == true
}

object AppProvider {
    fun get() = AppContext.getAppContext()
}

fun android.content.Context.getStringRes(id: Int): String = getString(id)
val CommentDTO.hasPreview: Boolean get() = isNormal
val CommentDTO.isLiked: Boolean get() = liked

// CommentDetailFragment's call forms of CommentDetailViewModel.

fun CommentDetailViewModel.setCircleId(id: Long?) { circleId = id }
fun CommentDetailViewModel.setCurrentComment(comment: CommentDTO?) { currentComment = comment }
fun CommentDetailViewModel.getCurrentComment(): CommentDTO? = currentComment
fun CommentDetailViewModel.setPermission(value: com.oplus.community.common.entity.Permission?) { permission = value }
fun CommentDetailViewModel.getPermission(): com.oplus.community.common.entity.Permission? = permission
fun CommentDetailViewModel.setHasLoaded(value: Boolean) { hasLoaded = value }
fun CommentDetailViewModel.setRootCommentId(id: Long?) { rootCommentId = id }
fun CommentDetailViewModel.setSelectedReplyId(id: Long?) { selectedReplyId = id }
fun CommentDetailViewModel.getSelectedReplyId(): Long? = selectedReplyId
fun CommentDetailViewModel.setReplyMode(value: Boolean) { isReplyMode = value }
fun CommentDetailViewModel.setArticle(value: CircleArticle?) { article = value }
fun CommentDetailViewModel.getArticle(): CircleArticle? = article
fun CommentDetailViewModel.getCircleInfo(): CircleInfoDTO? = article?.circleInfo
fun CommentDetailViewModel.getCircleKey(): Long? = circleId
fun CommentDetailViewModel.getReplyItems(): List<CommentItem> = replyItems
fun CommentDetailViewModel.getDetailItems(): List<BaseCommentItem> = displayItems
fun CommentDetailViewModel.getCommentUpdatedEvent() = commentUpdate
/** The comment (and so the page's article and circle) is known: [refreshEvent]. */
fun CommentDetailViewModel.getDetailLoadedEvent() = refreshEvent
fun CommentDetailViewModel.isDetailPage(): Boolean = true
fun CommentDetailViewModel.onRootCommentDeleted(adapter: CommentListAdapter, activity: android.app.Activity) = deleteComment(adapter, activity)
fun CommentDetailViewModel.updateRootComment(adapter: CommentListAdapter?, isModifyStick: Boolean, isModifyVerify: Boolean, isModifyFeatured: Boolean) =
    refreshItemsForUpdate(adapter, isModifyStick, isModifyVerify, isModifyFeatured)
fun CommentDetailViewModel.deleteReply(reply: CommentDTO): Int = indexOfReply(reply)
fun CommentDetailViewModel.updateRootCommentContent(result: CommentEditResult, updateUI: (List<BaseCommentItem>) -> Unit) = updateComment(result, updateUI)
/** The root comment's rows again, as [comment] now reads (its translation or original). */
suspend fun CommentDetailViewModel.translate(comment: CommentDTO) = refreshCommentDetails(comment)
/** The thread of [comment] opens. */
fun CommentDetailViewModel.openComment(comment: CommentDTO) =
    LoginNavigator.navigateToArticle(AppContext.getAppContext(), comment.articleId, 0)
fun CommentDetailViewModel.showMoreActions(context: android.content.Context?) = shareComment(context)
/** The view model keeps no handler: the page hears its results through its LiveData. */
fun CommentDetailViewModel.setActionHandler(handler: CommentActionHandler) = Unit
/** The root comment again from the server; [onLoaded] hears whether it is gone. */
fun CommentDetailViewModel.loadRootComment(onLoaded: (isDeleted: Boolean) -> Unit) {
    val comment = currentComment ?: return
    viewModelScope.launch {
        val result = DefaultCircleRepository().getComment(comment.id, comment.articleId)
        if (result is Result.Success) refreshCommentDetails(result.data.also { currentComment = it })
        onLoaded(result !is Result.Success || result.data.isDeleted())
    }
}
fun CommentDetailViewModel.reloadRootComment() = loadRootComment {}
/** The replies again from the first page, then [onLoaded]. */
fun CommentDetailViewModel.refreshReplies(comment: CommentDTO, onLoaded: () -> Unit) {
    refreshReplyList()
    onLoaded()
}

// The comment's call forms.
fun CommentDTO.isDeleted(): Boolean = status == 0
fun CommentDTO.isTopComment(): Boolean = !isReply
fun CommentDTO.getAuthor() = author

/** The comment as the comment bar answers it (replies to it go under it, to its author). */
fun CommentDTO.toReplyTarget() = CommentView.Comment(
    isReply = isReply, comId = id, parentId = parentCid, fromAuthor = author, content = content, articleId = articleId
)

// CommentDetailFragment's call forms of the comment bar (CommentView) and its view model.

fun CommentView.setFragmentManager(manager: androidx.fragment.app.FragmentManager) { fragmentManager = manager }
fun CommentView.setOnCollapsed(action: () -> Unit) { onCollapsed = action }
fun CommentView.setOnLogReplyEvent(action: (Boolean) -> Unit) { onLogReplyEvent = action }
fun CommentView.setOnSendClicked(action: () -> Unit) { onSendClicked = action }
fun CommentView.setInputDataForCommentCallback(action: (CharSequence?) -> Unit) { inputDataForCommentCallback = action }
fun CommentView.setContentLimit(limit: Int) { contentLimit = limit }
fun CommentView.updateInput(draft: CommentDraft) = bindComment(draft)
fun CommentView.clearInput(viewModel: CircleCommonViewModel) = bindViewModel(viewModel)
fun CommentView.setEditData(draft: CommentDraft) = onCommentDataChanged(draft)
fun CommentView.updateState(state: CommentView.VisibilityStatus) = setVisibilityStatus(state)
fun CommentView.resetReplyTarget(target: CommentView.Comment?, showKeyboard: Boolean) = setComment(target, showKeyboard)
fun CommentView.setReplyTarget(target: CommentView.Comment?) = setComment(target)

fun CircleCommonViewModel.getInputData(): CommentDraft = getDraft()
fun CircleCommonViewModel.setInputData(draft: CommentDraft) = setDraft(draft)
fun CircleCommonViewModel.saveInputData() = onDraftChanged()
fun CircleCommonViewModel.inputDataForComment(content: CharSequence?) = updateDraftContent(content)
fun CircleCommonViewModel.getCommentLimit(): Int = contentLimit
fun CircleCommonViewModel.setCommentLimit(limit: Int) { contentLimit = limit }
fun CircleCommonViewModel.getRestoreInputEvent() = getReloadSignal()
fun CircleCommonViewModel.getInputState() = getCommentState()
fun CircleCommonViewModel.getReplyTarget() = getReplyTargetLive()
fun CircleCommonViewModel.publishComment(isCommentDetail: Boolean, draft: CommentDraft) = sendComment(isCommentDetail, draft)
/** The circle of the page: its article's, kept with the article. */
fun CircleCommonViewModel.setCircleInfo(info: CircleInfoDTO?) { article?.circle = info }
/** The thread of [circleId] again after a sign-in (its comment bar's state). */
fun CircleCommonViewModel.loadCircleState(articleId: Long?) = setArticleId(articleId)
/** What a reply goes to when no row was picked: [target], under its thread. */
fun CircleCommonViewModel.setDefaultReplyTarget(target: CommentView.Comment?) {
    setCurrentComment(target)
    target?.articleId?.let { setArticleId(it) }
}

// ... and of the comment actions (CommonViewModel).

/** An up or down vote on an AI answer. */
fun CommonViewModel.vote(comment: CommentDTO, up: Boolean) = requestAiAssistFeedback(comment, up)
fun CommonViewModel.getVoteState() = aiAssistFeedbackLiveData
fun CommonViewModel.getAiAssistReferences() = aiAssistReferencesLiveData
fun CommonViewModel.loadAiAssistReferences(ids: List<Long>) = requestAiAssistReferences(ids)
fun CommonViewModel.getEditCommentEvent() = commentEventLiveData
fun CommonViewModel.getManageResult() = hideCommentLiveData
fun CommonViewModel.getReportEvent() = reportResultLiveData
fun CommonViewModel.getTranslatedResult() = translateLiveData
fun CommonViewModel.getOriginalResult() = restoreOriginLiveData
fun CommonViewModel.translate(comment: CommentDTO) = requestTranslate(comment)
fun CommonViewModel.showOriginal(comment: CommentDTO) = requestRestoreOrigin(comment)

typealias BottomSheetPanelDialog = BottomPanelDialog
typealias CommentReportHandler = BlockContentHelper
typealias RootCommentItem = CommentHeaderItem

// The comment's and the edit result's call forms.

fun CommentDTO.getVerifyStatus(): Boolean = verified
fun CommentDTO.setVerifyStatus(value: Boolean) { verified = value }
fun CommentDTO.getStickStatus(): Boolean = stick
fun CommentDTO.setStickStatus(value: Boolean) { stick = value }
fun CommentDTO.getFeaturedStatus(): Boolean = featured
fun CommentDTO.setFeaturedStatus(value: Boolean) { featured = value }
fun CommentDTO.setContent(value: String?) { content = value }
fun CommentDTO.setQuoteKey(key: String?) { _quote = key }
fun CommentDTO.setAttachments(list: List<com.oplus.community.model.entity.AttachmentInfoDTO>?) { attachmentList = list }
fun CommentDTO.getAiReferenceIds(): List<Long>? = aigcSourceIds
/** The comment in the comment bar, to edit it. */
fun CommentDTO.toInputData(context: android.content.Context): CommentDraft = CommentDraft(
    original = toReplyTarget().apply { isEdit = true }, isEdit = true, quotable = toQuotable(),
    attachmentUiModel = attachments?.firstOrNull()?.let { com.oplus.community.model.entity.AttachmentUiModel.fromAttachment(it) },
    content = getDisplayContent(context)
)
fun CommentResult.getCommentId(): Long = commentId
fun CommentResult.getContent(): String? = content
fun CommentResult.getQuotable(): Quotable? = quotable
fun CommentResult.getAttachments(): List<com.oplus.community.model.entity.AttachmentInfoDTO>? = attachmentList
fun Quotable.getQuoteKey(): String = contentText
fun AttachmentQuotable.getAttachments() = attachments
fun CommentDraft.getContent(): CharSequence? = content
fun CommentDraft.getAttachment() = attachment
fun com.oplus.community.model.entity.AttachmentUiModel.getUploadedUrl(): String? = uploadedInfo?.url
fun com.oplus.community.common.entity.CommentAiAssistReferenceDTO.getSourceUrl(): String? = sourceUrl
fun com.oplus.community.common.entity.CommentAiAssistReferenceDTO.getLinkUrl(): String? = link
fun CircleArticle.getAuthor() = author
fun android.content.Context.openUserProfile(userId: Long, referer: String, entryName: String) = openUserHomepageWithLog(userId, referer, entryName)

// The detail list's call forms (CommentListAdapter).

fun CommentListAdapter.submitItems(items: List<BaseCommentItem>) = submitList(items.toList())
fun CommentListAdapter.getCurrentItems(): List<BaseCommentItem> = data
fun CommentListAdapter.indexOfItem(item: BaseCommentItem): Int = data.indexOf(item)
fun CommentListAdapter.notifyRootCommentChanged() = notifyChangedItems()

typealias LoadingDialog = BlockProgressDialog

/** Whether a tap must wait: the viewer is not signed in (the sign-in opens instead). */
object ClickGuard {
    fun isIntercepted(): Boolean = LoginNavigator.checkLoginIntercept()
}

/** The gallery for a comment's images. */
object MediaPreviewer {
    fun preview(
        activity: android.app.Activity, view: android.view.View?, images: List<com.oplus.community.model.entity.AttachmentInfoDTO>?,
        article: CircleArticle?, screenName: String?, index: Int, features: Int
    ) = GalleryNavigator.openGallery(activity, view, images, article, screenName, index, features)
}

/** A page's visit, from the page's creation. */
class PageSession(val startTime: Long = System.currentTimeMillis())

fun androidx.fragment.app.Fragment.pageSession(): Lazy<PageSession> = lazy { PageSession() }

/** A card in a comment's text that stands for another comment. */
class CommentCard(private val comment: CommentDTO?) {
    fun getComment(): CommentDTO? = comment
}

/** What a comment's attachments are doing (uploads the comment bar waits for). */
class CommentAttachmentState

/** A part of a comment the quote panel lists: its text or one of its attachments. */
class CommentUiItem(private val type: Type, private val attachment: com.oplus.community.model.entity.AttachmentInfoDTO?, val text: CharSequence?) {
    enum class Type { Text, Attachment, Quote; fun isQuote() = this == Quote }
    fun getType() = type
    fun getAttachment() = attachment
}

fun CommentItem.getComment(): CommentDTO = comment

/** The longest comment the community allows; the global settings name none (no limit). */
fun SessionProvider.getCommentLimit(): Int? = null

fun Int?.orZero(): Int = this ?: 0

fun CommonViewModel.getAttachmentState() = CommentAttachmentState()

var CommentDTO.isFlagged: Boolean
    get() = flagged
    set(value) { flagged = value }

fun <T> com.oplus.community.bus.LiveDataBus.liveData(key: String) = getLiveData<T>(key)
