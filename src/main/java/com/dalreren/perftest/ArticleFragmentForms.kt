package com.dalreren.perftest

import android.content.Context
import android.view.View
import androidx.lifecycle.asFlow
import com.oplus.community.model.entity.AttachmentUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.oplus.community.circle.ui.widget.CommentView
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.Permission
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO

// The article page's names for things that stand elsewhere, and its small helpers.

/**
 * The reading task's bar over an article: it shows the task's progress ([bind]), counts down the
 * reading time ([updateProgress]) and, when the time is up ([finish]), reports the read
 * ([onFinished]) and offers the completion dialog ([onCompleted]); a tap opens [onClick].
 */
class ReadingProgressHelper private constructor(
    private var binding: LayoutReadingTaskProgressBinding,
    private val onFinished: () -> Unit,
    private val onClick: (BrowsingTaskInfo) -> Unit,
    private val onCompleted: (BrowsingTaskInfo) -> Unit
) {
    private var taskInfo: BrowsingTaskInfo? = null

    fun bind(binding: LayoutReadingTaskProgressBinding, taskInfo: BrowsingTaskInfo?) {
        this.binding = binding
        this.taskInfo = taskInfo
        binding.root.visibility = if (taskInfo?.isVisible == true) View.VISIBLE else View.GONE
        if (taskInfo == null) return
        binding.progressText.text = taskInfo.getDescription(binding.root.context)
        binding.root.setOnClickListener { onClick(taskInfo) }
    }

    /** [remaining] of [total] milliseconds are left to read. */
    fun updateProgress(remaining: Long, total: Long) {
        binding.progressBar.progress = (100 - remaining.coerceIn(0, total) * 100 / total).toInt()
    }

    /** The read was counted as started: the bar shows the task. */
    fun showTaskCompleted(taskInfo: BrowsingTaskInfo) = bind(binding, taskInfo)

    fun finish(completed: Boolean) {
        binding.progressBar.progress = 100
        if (completed) {
            onFinished()
            taskInfo?.let(onCompleted)
        }
    }

    companion object {
        fun create(
            binding: LayoutReadingTaskProgressBinding,
            onFinished: () -> Unit,
            onClick: (BrowsingTaskInfo) -> Unit,
            onCompleted: (BrowsingTaskInfo) -> Unit
        ): ReadingProgressHelper = ReadingProgressHelper(binding, onFinished, onClick, onCompleted)
    }
}

// The reading task's state as the article page names it.
val BrowsingTaskInfo.isVisible: Boolean get() = needsMinAction()
val BrowsingTaskInfo.task: UserTaskDto?
    get() = AppComponent.instance.globalPresenter.getUserTaskListValue()?.firstOrNull { it.action == 2000L }
val BrowsingTaskInfo.progress: Int get() = currentPostIndex
val BrowsingTaskInfo.total: Int get() = actionTimes
fun BrowsingTaskInfo.getDescription(context: Context): String = formatProgress(context)
val UserTaskDto.name: String? get() = text

/** The community's settings; the server stand-in serves none, so every limit is the default. */
class CommunityConfigInfo(val commentContentLimit: Int? = null, val joinCircleLimit: Int? = null)

object ConfigRepository {
    val communityConfig: CommunityConfigInfo? = null
}

/** A comment's length limit; -1 is none. */
fun commentContentLimit(config: CommunityConfigInfo?): Int = config?.commentContentLimit ?: -1

/** Which rows of a page were already seen, so each is counted once. */
class ItemExposureHelper

fun lazyExposureHelper(): Lazy<ItemExposureHelper> = lazy { ItemExposureHelper() }

/** Logs a comment's sending and editing on the article page. */
object CommentEditTracker {

    fun attach(context: Context, article: () -> CircleArticle?, commentView: CommentView, viewModel: CommonViewModel) {
        commentView.onSendClicked = {
            AnalyticsLogger.logEvent("logEventThreadReplySend", *threadEventParams(article()).toTypedArray())
        }
    }

    fun logCommentEdited(isThread: Boolean, article: CircleArticle?, commentId: Long) =
        log("logEventCommentEditEntry", isThread, article, commentId)

    fun logCommentPublished(isThread: Boolean, article: CircleArticle?, commentId: Long) =
        log("logEventCommentEditSuccess", isThread, article, commentId)

    private fun log(event: String, isThread: Boolean, article: CircleArticle?, commentId: Long) {
        val params = threadEventParams(article)
        params.add("post_id" to commentId)
        params.add("entry" to if (isThread) "thread" else "comment")
        AnalyticsLogger.logEvent(event, *params.toTypedArray())
    }
}

/** Translation on the article page; it is offered wherever the server answers it. */
fun isTranslateEnabled(): Boolean = true

// The comment list's names on the article page.
typealias CircleMemberRole = MemberRole
typealias ActionDispatcher = CommentMenuManager
typealias ImagePreviewer = GalleryNavigator

fun GalleryNavigator.preview(
    context: Context, view: View?, images: List<com.oplus.community.model.entity.AttachmentInfoDTO>?,
    article: CircleArticle?, screenName: String?, startIndex: Int, features: Int
) = openGallery(context, view, images, article, screenName, startIndex, features)

/** A local comment not yet on the server. */
val CommentDTO.isDraft: Boolean get() = id <= 0L

fun CommentDTO.setHintText(hints: String) {
    content = hints
}

// The comment bar's names on the article page (CircleCommonViewModel and CommentView as they stand).

/** The draft being written, which a quoted passage goes into. */
val CircleCommonViewModel.quoteState: CommentDraft get() = getDraft()

/** Asks the comment bar to show the draft again. */
val CircleCommonViewModel.quoteEvent get() = getReloadSignal()

val CircleCommonViewModel.commentInputState get() = getDraftState().asFlow()

fun CircleCommonViewModel.resetInput() = resetReplyTarget()

fun CircleCommonViewModel.logReplyEvent(isCommentDetail: Boolean) = logReplyEntryClick(isCommentDetail)

fun CircleCommonViewModel.setInputText(text: CharSequence?) = updateDraftContent(text)

fun CircleCommonViewModel.setEditData(data: CommentDraft) = setDraft(data)

fun CircleCommonViewModel.setCanFocus(permission: Permission) = setPermission(permission)

fun CommentDraft.update(quotable: Quotable?) {
    this.quotable = quotable
}

fun CommentView.restoreQuote(draft: CommentDraft) = bindComment(draft)

fun CommentView.updateInputState(draft: CommentDraft) = bindComment(draft)

fun CommentView.showEdit(draft: CommentDraft) = onCommentDataChanged(draft)

fun CommentView.resetInput(viewModel: CircleCommonViewModel) = bindViewModel(viewModel)

/** The comment as the comment bar edits it. */
fun CommentDTO.toEditData(context: Context): CommentDraft = CommentDraft(
    original = CommentView.Comment(
        isReply = isReply, isEdit = true, comId = id, parentId = parentCid, fromAuthor = author,
        content = content, attachmentList = attachments, articleId = articleId
    ),
    isEdit = true,
    content = content
)

/** Scrolls the list to the top on a second tap within the double-tap time. */
fun View.setOnDoubleClickListener(onDoubleClick: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = android.os.SystemClock.uptimeMillis()
        if (now - lastClick < android.view.ViewConfiguration.getDoubleTapTimeout()) onDoubleClick()
        lastClick = now
    }
}

fun androidx.recyclerview.widget.RecyclerView.applyEdgeEffect() {
    overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
}

// The thread and its circle as the article page names them.

/** Whether a moderator hid the thread from explore ([CircleArticle.hideState]). */
var CircleArticle.isExcluded: Boolean
    get() = hideState
    set(value) {
        hideState = value
    }

/** What the signed-in user may do in the thread's circle, which the comment bar takes. */
val CircleArticle.canFocus: Permission get() = getPermissionInfo()

/** Members write replies (the writing flag, 4096). */
val CircleArticle.canComment: Boolean get() = getPermissionInfo().has(4096L)

val CircleArticle.attachments: List<AttachmentInfoDTO>? get() = attachmentList

/** A thread in the user's own space (no circle). */
val CircleArticle.isPersonal: Boolean get() = isLocalCircle

/** A moment: pictures or video with at most a line of text (type 4). */
val CircleArticle.isMediaOnly: Boolean get() = isTypeFour

/** The user's identity in the thread's circle after joining ([status] as [Permission.fromIdentityType] reads it). */
fun CircleArticle.setJoinStatus(status: Int) {
    loginIdentityType = status
    applyIdentityToCircle()
}

/** The page follows the thread's circle with the user's identity in it. */
fun syncArticleState(article: CircleArticle) = article.applyIdentityToCircle()

/** The menu's hide/show item follows the thread's new state. */
fun syncExcludeState(article: CircleArticle, activity: androidx.fragment.app.FragmentActivity, isExploreEntry: Boolean) =
    activity.invalidateOptionsMenu()

/** A picture the viewer shows: a still, or a motion photo (which the viewer plays). */
val AttachmentInfoDTO.isImage: Boolean get() = isImage() || isLivePhoto()

/** A circle the user may not enter; no circle answer marks one here. */
val CircleInfoDTO.isBanned: Boolean get() = false

/** A private circle the user has not joined. */
val CircleInfoDTO.isPrivateLocked: Boolean get() = !isPublicType() && needJoin()

val CircleInfoDTO.canJoinDirectly: Boolean get() = isPublicType()

fun CircleInfoDTO.memberRole(): MemberRole? = circleRole()

/** The circle page's tab of the thread's flair. */
val CircleInfoDTO.hasTab: Boolean get() = hasSelectFlair()

val CircleInfoDTO.tabId: Long get() = selectFlairId

/** A join request was sent (identity 3: pending). */
fun CircleInfoDTO.setApplied(applied: Boolean) {
    if (applied) markIdentityThree()
}

fun ServerException.errorMessage(): String? = message

val CommentResult.attachments: List<AttachmentInfoDTO>? get() = attachmentList

fun ActivityRouter.withObject(key: String, value: Any?) = with(key, value)

// The comment list's and the comment menus' names on the article page.

val ArticleCommentViewModel.scrollToEvent get() = updateEventLive

val CommentListItem.comment: CommentDTO get() = commentData

/** Hides [comment] in the list (a copy with [hints] while it has replies). */
fun ArticleCommentViewModel.reloadComment(comment: CommentDTO, callback: (Boolean, String) -> Unit) =
    hideComment(comment, callback)

typealias TranslatableCommentItem = CommentListItem.Comment

val CommentViewHolder.item: CommentListItem? get() = (bindingAdapter as? CommentAdapter)?.data?.getOrNull(bindingAdapterPosition)

typealias ReportReasonPanel = ReportPanelFragment

val CommonViewModel.closeCommentState get() = hideCommentLiveData
val CommonViewModel.commentUpdateState get() = aiAssistFeedbackLiveData
val CommonViewModel.commentChangedState get() = translateLiveData
val CommonViewModel.commentStatusState get() = restoreOriginLiveData

fun CommonViewModel.reviewComment(comment: CommentDTO, approve: Boolean) = verifyComment(comment.articleId, comment.id, approve)

/** The toolbar's translate item, where the translate tip points. */
object ToolbarMenuViews {
    fun findTranslateMenuView(toolbar: View): View? = toolbar.findViewById(com.oplus.community.circle.R.id.menu_translate)
}

/** The thread page's translation: whether it is offered, and the thread's translation on show. */
class TranslateHelper private constructor(val isEnabled: Boolean) {

    var translation: com.oplus.community.model.entity.ThreadTranslation? = null

    /** Back to the original before the thread loads again. */
    fun reset() {
        translation?.reset()
    }

    companion object {
        fun create(enabled: Boolean): TranslateHelper = TranslateHelper(enabled)
    }
}

/**
 * The translate tip: shown once over the view [anchor] gives, while [shouldShow] holds; [onShown]
 * records it. It closes with [lifecycle].
 */
class TranslateTipsPopup {

    private var popup: TipsPopup? = null

    fun show(
        context: Context,
        message: String,
        lifecycle: androidx.lifecycle.Lifecycle,
        offset: Int?,
        shouldShow: () -> Boolean,
        onShown: () -> Unit,
        anchor: () -> View?
    ) {
        val view = anchor() ?: return
        if (popup?.isShowing == true || !shouldShow() || !view.isAttachedToWindow) return
        popup = TipsPopup(context).apply {
            setMessage(message)
            showAnchored(view)
        }
        onShown()
        lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) popup?.dismiss()
        })
    }
}

/** Closes the text selection's quote menu (the list was dragged). */
fun TextQuoteHelper.dismiss() = dismissActionMode()

/**
 * The rows of a quoted passage, for the sheet a comment's quote opens: its text and pictures as
 * the rich-text engine reads them, and the pictures' attachments (for the viewer).
 */
object QuoteRepository {

    /** The contents of the rows made here (a quote sheet's rows). */
    private val quoteContents: MutableSet<ItemContent> =
        java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(java.util.WeakHashMap<ItemContent, Boolean>()))

    fun isQuote(content: ItemContent): Boolean = content in quoteContents

    fun loadQuotes(
        scope: kotlinx.coroutines.CoroutineScope,
        quotable: Quotable,
        onLoaded: (Pair<List<BaseCommentItem>, List<AttachmentInfoDTO>>) -> Unit
    ) {
        scope.launch {
            val quotes = withContext(Dispatchers.Default) {
                val attachments = (quotable as? AttachmentQuotable)?.attachments ?: listOfNotNull((quotable as? ImageQuote)?.attachment)
                val text = if (quotable is ImageQuote) "" else (quotable as? TextQuote)?.sentText ?: quotable.contentText
                val contents = ArticleRichTextFormatter.buildThreadItems(
                    TextItem.THREAD_TYPE_ARTICLE, true, text, attachments.map { AttachmentUiModel.fromAttachment(it) }, false, null
                ).toMutableList()
                if (quotable is ImageQuote) contents += ImageAttachmentItem(AttachmentUiModel.fromAttachment(quotable.attachment), null, editable = false)
                val rows = contents.mapNotNull { content ->
                    when (content) {
                        is TextItem -> ArticleTextItem.create(content)
                        is ImageAttachmentItem -> CircleArticleItemFactory.ArticleRow(content, com.oplus.community.circle.R.layout.article_item_image, null)
                        else -> null
                    }
                }
                rows.forEach { quoteContents += it.item }
                rows to rows.mapNotNull { it.attachment }
            }
            onLoaded(quotes)
        }
    }
}

/** Whether the row is one of a quote sheet's. */
val ItemContent.isQuote: Boolean get() = QuoteRepository.isQuote(this)

// The article page's split pieces (ThreadTranslateFlow, the load, like and reading tasks) as they name the page.

/** The thread's translation state ([CircleArticle.editedVersion]). */
fun CircleArticle.getEditedVersion(): com.oplus.community.model.entity.ThreadTranslation? = editedVersion

// The article page's views as its tasks hold them: the loading state and the comment bar's like.
val ArticleBinding.stateLayout get() = loadingView
val ArticleBinding.likeInfo: CommentView get() = commentView

fun CircleCommonViewModel.updateLikeState(liked: Boolean) = setLiked(liked)

/** The thread's like goes to the server ([CircleArticleViewModel.postLikeState]). */
fun CircleArticleViewModel.notifyLikeChanged(liked: Boolean, threadId: Long) = postLikeState(liked, threadId)

/** Puts the thread's rows in the list. */
fun RichContentAdapter.updateItems(items: List<BaseCommentItem>) = submitList(items)

/** How long the reading task asks the thread to be read ([ReadPostsRecord]). */
val BrowsingTaskInfo.readingTime: ReadPostsRecord get() = readPostsTask
val ReadPostsRecord.seconds: Int get() = getViewDurationSecond()

/** The thread's rows for [activity], as the list shows them ([CircleArticleViewModel.richItems]). */
fun CircleArticleViewModel.loadArticle(activity: androidx.fragment.app.FragmentActivity, article: CircleArticle, listener: RichItemListener?) {
    buildActionItems(activity, article, listener)
}

val CircleArticleViewModel.richItems: List<BaseCommentItem> get() = getActionItemsSnapshot()

/** Makes the reading countdown of [millis]; [onNewInstance] gets it once made (none while one runs). */
fun CircleArticleViewModel.startReadingTimer(millis: Long, onNewInstance: (CountdownTimer) -> Unit) = startCountdown(millis, onNewInstance)

/** Tells the server the thread is being read; the countdown starts once it agreed ([onReadingTaskCompleted]). */
fun CircleArticleViewModel.reportReadingTask(threadId: Long, callback: (Result<Boolean>) -> Unit) = reportStartReadingTask(threadId, callback)

fun CircleArticleViewModel.onReadingTaskCompleted() = resumeTimer()

/** The time from the page's creation to its first content, logged once the content shows. */
class PageLoadTracker(private val screenName: String, private val createdAt: Long) {
    fun onContentLoaded() =
        AnalyticsLogger.logEvent("logEventPageLoaded", "screen_name" to screenName, "duration" to System.currentTimeMillis() - createdAt)
}

/**
 * The author row's follow and unfollow buttons (article_item_header): they follow the author's
 * relation, and a tap goes to the page ([CommentHandler.followUser] / [CommentHandler.unfollowUser]),
 * whose thread menu shows the same state ([CommentHandler.onMenuStateChanged]).
 */
fun bindAuthorFollow(
    followButton: com.coui.appcompat.button.COUILoadingButton,
    unfollowButton: com.coui.appcompat.button.COUILoadingButton,
    article: CircleArticle?,
    handler: CommentHandler?
) {
    val userId = article?.userInfo?.id ?: return
    article.authorInfo?.bind(userId, followButton, unfollowButton, 0, object : com.oplus.community.common.entity.FollowListener {
        override fun onStateChanged(state: com.oplus.community.common.entity.FollowState.State) {
            handler?.onMenuStateChanged(state)
        }

        override fun onLoginRequired() {
            handler?.onLoginClick()
        }

        override fun onFollow(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {
            handler?.followUser(userId, position, callback)
        }

        override fun onUnfollow(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {
            handler?.unfollowUser(userId, position, callback)
        }
    })
}

// The article page's requests as its sources (AdvertisingSource, ExecuteVoteSource) name them.
suspend fun ArticleRepository.getAdvertising(): Result<AdvertisingInfo> = loadArticleAdvertising()

suspend fun ArticleRepository.getThreadList(optionId: Long, articleId: Long): Result<List<ResultOption>> = executeVote(optionId, articleId)

/**
 * A vote's result ([CircleArticleViewModel.pollVoteResult]) on the poll's rows: the options take
 * their counts, the one voted ([CircleArticleViewModel.selectedPollOptionId]) shows as the reader's.
 */
internal fun ArticleFragment.showPollVote(result: List<ResultOption>) {
    val state = mRichAdapter.currentList.firstNotNullOfOrNull { (it.item as? PollContent)?.pollState } ?: return
    state.pollOptions.filterNotNull().forEach { option ->
        result.firstOrNull { it.id == option.id }?.let { option.count = it.count; option.ratio = it.ratio }
        if (option.id == threadViewModel.selectedPollOptionId) option.polled = 1
    }
    state.voted = true
    state.totalVotes = result.sumOf { it.count }
    threadViewModel.article?.apply { voted = 1; totalVotes = state.totalVotes }
    mRichAdapter.notifyDataSetChanged()
}
