/*
 * Holds the state behind a circle article's comment bar and comment panel: the article and
 * permission in force, the comment a reply goes to, per-target drafts, the bar's visibility flags,
 * and the outcome of publish, edit, delete and pin requests. The UI first sets the article,
 * permission, reply target and current comment. sendComment and editComment then read them to
 * build request parameters, run the repository call on Dispatchers.IO, and post Loading followed
 * by a result to LiveDataBus channels. Deletes and pin actions report instead through LiveData the
 * caller observes, and the analytics helpers attach a screen name and post id to every logged
 * event. Drafts resolve from an explicitly set draft first, else from a map keyed by the current
 * reply target, so the target must be set before a draft is read or edited.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.ui.widget.CommentView
import com.oplus.community.common.entity.ContentType
import com.oplus.community.common.entity.JsCommentInfo
import com.oplus.community.common.entity.Permission
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO
import com.oplus.community.model.entity.CommentResultSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared view model for circle comment editing, covering drafts, publishing, moderation and live event dispatch.
 */
class CircleCommonViewModel(
    private val repository: CommentRepository,
    private val articleRepo: ArticleRepository,
    private val userDao: UserDao,
) : ViewModel() {

    /**
     * Exposed under the JVM names currentArticle and storeArticle because the default accessor
     * names would clash with the getArticle() and setArticle(CircleArticle?) functions declared
     * below. Outside writes go through setArticle, which also syncs articleId.
     */
    var article: CircleArticle? = null
        @JvmName("currentArticle") get
        @JvmName("storeArticle") private set
    /**
     * Fallback article id for requests when article is null or has no articleId. setArticle
     * overwrites it with the article's id, and setArticleId sets it directly.
     */
    private var articleId: Long? = null
    private var permission: Permission? = null

    /**
     * Starts at -1 and is only stored by setSelectedIndex and returned by getSelectedIndex;
     * nothing in this class interprets it.
     */
    private var selectedIndex: Int = -1

    // Fallback reply target when none is selected
    private var currentComment: CommentView.Comment? = null

    // Comment state holder
    private val commentState = MutableLiveData<CommentView.VisibilityStatus>()
    /**
     * One draft per reply target, keyed by DraftKeys.keyOf(getCurrentReplyTarget()) and consulted
     * only while draft is null. getDraft creates entries lazily and discardDraft removes them.
     */
    private val draftMap = mutableMapOf<Long, CommentDraft>()
    /**
     * Explicitly set draft. While it is non-null it shadows every map entry for getDraft,
     * discardDraft, updateDraftContent and resetReplyTarget.
     */
    private var draft: CommentDraft? = null

    // Submission flag
    private var submitting = false

    // Sticky (true) or unsticky (false) request together with its result
    private val _stickyState = MutableLiveData<Pair<Boolean, Result<Boolean>>>()

    // Resync triggers
    private val reloadSignal = MutableLiveData<EventAny<Unit>>()
    /**
     * Written with setValue in setReplyTarget, so that call must run on the main thread.
     */
    private val replyTarget = MutableLiveData<CommentView.Comment>()
    /**
     * Written with setValue in requestDismiss and read through getDismissSignal or
     * closePanelEvent.
     */
    private val dismissSignal = MutableLiveData<EventAny<Unit>>()

    // Exposure towards UI
    fun getCommentState(): LiveData<CommentView.VisibilityStatus> = commentState
    fun getDismissSignal(): LiveData<EventAny<Unit>> = dismissSignal
    fun getArticle(): CircleArticle? = article
    fun getPermission(): Permission? = permission
    fun getStickyStateLive(): LiveData<Pair<Boolean, Result<Boolean>>> = _stickyState
    fun getReplyTargetLive(): LiveData<CommentView.Comment> = replyTarget
    // The current comment itself does not count as a selected reply target
    fun getCurrentReplyTarget(): CommentView.Comment? = replyTarget.value.takeIf { it != currentComment }
    /**
     * Each can* check passes permission and a fixed flag to PermissionChecker.hasPermission; the
     * four checks differ only in the flag.
     */
    fun canStickyArticle(): Boolean =
        PermissionChecker.hasPermission(permission, 134217728L)
    fun canDeleteComment(): Boolean =
        PermissionChecker.hasPermission(permission, 8796093022208L)
    fun canCreatePost(): Boolean = PermissionChecker.hasPermission(permission, 4096L)
    fun canReportContent(): Boolean =
        PermissionChecker.hasPermission(permission, 67108864L)

    /**
     * sendComment and editComment set this to true synchronously. Each branch of their coroutines
     * sets it back to false after posting its result.
     */
    fun isSubmitting(): Boolean = submitting
    /**
     * Turns a successful type-1 publish into a locally built CommentDTO and posts it as a
     * CommentResultSet of type 1, with the comment in the third slot. If no signed-in user or no
     * postUserInfo is available, a Failure is posted instead, so listeners still get a terminal
     * result after Loading.
     */
    private suspend fun handleCommentPublish(result: CommentPublishResult, isCommentDetail: Boolean) {
        val localComment = buildLocalCommentFor(result)
        if (localComment == null) {
            LiveDataBus.get("event_publish_comment_reply").post(
                Result.Failure(Exception("commentOnArticle comment error"))
            )
        } else {
            LiveDataBus.get("event_publish_comment_reply").post(
                Result.Success(
                    CommentResultSet(
                        isCommentDetail,
                        1,
                        localComment,
                        null
                    )
                )
            )
        }
    }

    /**
     * Mirror of handleCommentPublish for replies: type 2, with the reply in the fourth slot and
     * the comment slot null.
     */
    private suspend fun handleCommentReply(result: CommentPublishResult, isCommentDetail: Boolean) {
        val localReply = buildLocalReplyFor(result)
        if (localReply == null) {
            LiveDataBus.get("event_publish_comment_reply").post(
                Result.Failure(Exception("commentOnArticle reply error"))
            )
        } else {
            LiveDataBus.get("event_publish_comment_reply").post(
                Result.Success(
                    CommentResultSet(
                        isCommentDetail,
                        2,
                        null,
                        localReply
                    )
                )
            )
        }
    }

    /**
     * data is the value commentOnArticle returned. The factory combines it with the sent params
     * into a CommentPublishResult, whose type selects the handler.
     */
    private suspend fun dispatchCommentResult(
        params: CreateArticleParams,
        data: Long,
        isCommentDetail: Boolean
    ) {
        val result = DefaultArticleResultFactory.create(params, data)
        // 1: comment on the article, 2: reply to a comment
        when (result.type) {
            1 -> handleCommentPublish(result, isCommentDetail)
            2 -> handleCommentReply(result, isCommentDetail)
        }
    }

    /**
     * Adds screen_name, chosen by isCommentDetail, and post_id to the article's fields.
     * editComment passes the id it actually sent, which can be -1.
     */
    private fun logEditSend(isCommentDetail: Boolean, circleArticle: CircleArticle?, postId: Long?) {
        AnalyticsLogger.log(
            "logEventPostEditSend",
            *circleArticle.toMutableList().apply {
                add("screen_name" to if (isCommentDetail) {
                    "Post_CommentsDetails"
                } else {
                    "Circle_ArticleDetails"
                })
                add("post_id" to postId) }.toTypedArray())
    }

    private fun logReplySend(isCommentDetail: Boolean, comment: CommentView.Comment?) {
        // The event name depends only on whether a current comment is set, not on the reply target
        // or the comment argument.
        val contentTag = if (currentComment != null) "logEventPostReplySend" else "logEventThreadReplySend"
        AnalyticsLogger.log(
            contentTag,
            *article.toMutableList().apply {
                add("screen_name" to if (isCommentDetail) {
                    "Post_CommentsDetails"
                } else {
                    "Circle_ArticleDetails"
                })
                add("post_id" to comment?.articleId) }.toTypedArray())
    }

    /**
     * Builds the comment as it will appear locally, without refetching: the author comes from
     * userDao, the time from the device clock and the market name from DeviceInfo. A missing
     * articleId becomes -1 and missing content an empty string. Returns null when there is no
     * signed-in user or no postUserInfo.
     */
    private suspend fun buildLocalCommentFor(result: CommentPublishResult): CommentDTO? {
        val uid = userDao.getCurrentUser() ?: return null
        val post = result.postUserInfo ?: return null
        return CommentDTO.createFromQuotable(
            result.commentId,
            result.articleId ?: -1L,
            uid,
            post,
            System.currentTimeMillis(),
            result.content ?: "",
            -1L,
            result.quotable,
            result.attachUrls,
            DeviceInfo.instance.getDisplayMarketName()
        )
    }

    /**
     * Same construction as buildLocalCommentFor, but a missing parentId or articleId becomes 0 and
     * a missing replyType becomes -1.
     */
    private suspend fun buildLocalReplyFor(result: CommentPublishResult): CommentDTO? {
        val uid = userDao.getCurrentUser() ?: return null
        val post = result.postUserInfo ?: return null
        return CommentDTO.createReply(
            result.commentId,
            result.parentId ?: 0L,
            result.articleId ?: 0L,
            uid,
            post,
            System.currentTimeMillis(),
            result.content ?: "",
            result.replyType ?: -1L,
            result.attachUrls,
            DeviceInfo.instance.getDisplayMarketName()
        )
    }

    /**
     * Each visibility setter copies the current status with one field changed, or builds a fresh
     * VisibilityStatus with only that field set when none exists yet. For example,
     * setShowInput(true) on empty state gives VisibilityStatus(showKeyboard = true) with every
     * other field at its default. Uses setValue, so call it on the main thread only.
     */
    fun setShowInput(value: Boolean) {
        val target = commentState.value
        commentState.value = if (target != null) target.copy(showKeyboard = value)
            else CommentView.VisibilityStatus(showKeyboard = value)
    }

    // Analytics helpers
    fun logPopupAction(isCommentDetail: Boolean, comment: CommentView.Comment?, buttonName: String) {
        // post_id is the comment's articleId, and action records which popup button was pressed.
        AnalyticsLogger.log(
            "logEventPostEditPopup",
            *article.toMutableList().apply {
                add("screen_name" to if (isCommentDetail) {
                    "Post_CommentsDetails"
                } else {
                    "Circle_ArticleDetails"
                })
                add("post_id" to comment?.articleId)
                add("action" to buttonName)
            }.toTypedArray()
        )
    }

    fun logReplyEntryClick(isCommentDetail: Boolean) {
        // Falls back to the current comment when no reply target is set. post_id joins the article
        // and comment ids: articleId 7 and commentId 15 give "7:15", and a null target gives
        // "null:null".
        val target = replyTarget.value ?: currentComment
        AnalyticsLogger.log(
            "logEventPostReply",
            *article.toMutableList().apply {
                add("screen_name" to if (isCommentDetail) {
                    "Post_CommentsDetails"
                } else {
                    "Circle_ArticleDetails"
                })
                add("post_id" to "${target?.articleId}:${target?.commentId}")
                add("action" to "click reply entry")
            }.toTypedArray()
        )
    }

    fun logAddPicture(isEdit: Boolean, isCommentDetail: Boolean, comment: CommentView.Comment?) {
        // isEdit alone chooses between the edit event and the thread-reply event.
        val contentTag: String
        if (isEdit) {
            contentTag = "logEventPostEditAddPic"
        } else {
            contentTag = "logEventThreadReplyAddPic"
        }
        AnalyticsLogger.log(
            contentTag,
            *article.toMutableList().apply {
                add("screen_name" to if (isCommentDetail) {
                    "Post_CommentsDetails"
                } else {
                    "Circle_CircleDetails"
                })
                add("post_id" to comment?.articleId) }.toTypedArray())
    }

    /**
     * Same shape as logAddPicture, using the delete-picture event names.
     */
    fun logDeletePicture(isEdit: Boolean, isCommentDetail: Boolean, comment: CommentView.Comment?) {
        val contentTag: String
        if (isEdit) {
            contentTag = "logEventPostEditDeletePic"
        } else {
            contentTag = "logEventThreadReplyDeletePic"
        }
        AnalyticsLogger.log(
            contentTag,
            *article.toMutableList().apply {
                add("screen_name" to if (isCommentDetail) {
                    "Post_CommentsDetails"
                } else {
                    "Circle_CircleDetails"
                })
                add("post_id" to comment?.articleId) }.toTypedArray())
    }

    fun updateDraftContent(content: CharSequence?) {
        // Null or empty input stores empty content, so clearing the text box clears the draft.
        // Equal content is not reassigned.
        val text: CharSequence = content ?: ""
        // getDraft() can create the map entry for the current target before this comparison, so
        // even unchanged text leaves an entry behind.
        if (text != getDraft().content) {
            getDraft().content = text
        }
    }

    /**
     * Returns a fresh LiveData at once. The IO coroutine then posts Loading, followed by either a
     * Success carrying a comment-type RemoveArticleData for commentId, or a Failure. Any
     * non-Success response becomes a Failure with a fixed message, and a thrown exception is
     * posted as the Failure itself. The repository takes articleId first, the reverse of this
     * method's parameter order.
     */
    fun removeComment(commentId: Long, articleId: Long): LiveData<Result<RemoveArticleData>> {
        val liveData = MutableLiveData<Result<RemoveArticleData>>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is required off the main thread. If Loading and the result are both
                // posted before the main thread runs, observers see only the result.
                liveData.postValue(Result.Loading)
                val resp = repository.removeComment(articleId, commentId)
                val data: Result<RemoveArticleData> = when (resp) {
                    is Result.Success -> Result.Success(
                        RemoveArticleData(
                            contentType = ContentType.Comment.type,
                            isTop = true,
                            commentId = commentId,
                            null,
                            0
                        )
                    )
                    else -> Result.Failure(Exception("removeComment error"))
                }
                liveData.postValue(data)
            } catch (e: Exception) {
                liveData.postValue(Result.Failure(e))
            }
        }
        return liveData
    }

    /**
     * Drops only the explicit draft. Map entries stay, and getDraft falls back to them.
     */
    fun clearDraft() {
        draft = null
    }

    /**
     * Same flow as removeComment, tagged as a reply. It calls the same repository.removeComment
     * with the reply id.
     */
    fun removeReply(articleId: Long, replyId: Long): LiveData<Result<RemoveArticleData>> {
        val liveData = MutableLiveData<Result<RemoveArticleData>>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                liveData.postValue(Result.Loading)
                val resp = repository.removeComment(articleId, replyId)
                val data: Result<RemoveArticleData> = when (resp) {
                    is Result.Success -> Result.Success(
                        RemoveArticleData(
                            contentType = ContentType.Reply.type,
                            isTop = true,
                            commentId = replyId
                        )
                    )
                    else -> Result.Failure(Exception("removeComment removeReply"))
                }
                liveData.postValue(data)
            } catch (e: Exception) {
                liveData.postValue(Result.Failure(e))
            }
        }
        return liveData
    }

    fun resetReplyTarget() {
        // The target is cleared only when the draft for the current target is empty. That
        // lookup may create an empty map entry first.
        if (getDraft().isEmpty) {
            setReplyTarget(null)
        }
    }

    fun setShowEmoji(value: Boolean) {
        val target = commentState.value
        commentState.value = if (target != null) target.copy(showEmoji = value)
            else CommentView.VisibilityStatus(showEmoji = value)
    }

    /**
     * allowComment is the field canComment reads, so this setter decides whether commenting is
     * allowed.
     */
    fun setEnabled(value: Boolean) {
        val target = commentState.value
        commentState.value = if (target != null) target.copy(allowComment = value) else CommentView.VisibilityStatus(allowComment = value)
    }

    fun setShowPicture(value: Boolean) {
        val target = commentState.value
        commentState.value = if (target != null) target.copy(showPicture = value)
            else CommentView.VisibilityStatus(showPicture = value)
    }

    // The article page's flags on the comment bar: signed in, the thread liked, the list scrolled.
    fun setLoggedIn(value: Boolean) {
        // Same copy-or-create rule as setShowInput, written with a safe call and the elvis
        // operator.
        commentState.value = commentState.value?.copy(loggedIn = value) ?: CommentView.VisibilityStatus(loggedIn = value)
    }

    fun setLiked(value: Boolean) {
        commentState.value = commentState.value?.copy(liked = value) ?: CommentView.VisibilityStatus(liked = value)
    }

    fun setHeaderScrolled(value: Boolean) {
        commentState.value = commentState.value?.copy(scrolled = value) ?: CommentView.VisibilityStatus(scrolled = value)
    }

    /** Whether the user may comment on the thread (the bar's allowComment, see [setEnabled]). */
    fun canComment(): Boolean = commentState.value?.allowComment == true

    /**
     * Sets articleId from the article's id, so a null article also clears articleId. Call
     * setArticleId afterwards to keep a fallback id.
     */
    fun setArticle(value: CircleArticle?) {
        this@CircleCommonViewModel.article = value
        articleId = this@CircleCommonViewModel.article?.id
    }

    fun setArticleId(articleId: Long?) {
        this.articleId = articleId
    }

    fun setDraft(draft: CommentDraft?) {
        this.draft = draft
    }

    fun setPermission(permission: Permission?) {
        this.permission = permission
    }

    /**
     * Changing the target changes which map draft getDraft returns.
     */
    fun setReplyTarget(target: CommentView.Comment?) {
        replyTarget.value = target
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /**
     * The current comment serves as the fallback reply target in sendComment and
     * logReplyEntryClick, and picks the event name in logReplySend. getCurrentReplyTarget treats a
     * reply target equal to it as no target.
     */
    fun setCurrentComment(comment: CommentView.Comment?) {
        currentComment = comment
    }

    /**
     * Pin and release actions for articles.
     */
    fun stickyArticle(cid: Long, thd: Long) {
        // The pair's first element marks this as a pin request, so pin and unpin share one
        // LiveData. Loading is posted before launch, and because both posts use postValue,
        // observers may see only the final result.
        _stickyState.postValue(true to Result.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            val data = repository.stickyArticle(cid, thd)
            _stickyState.postValue(true to data)
        }
    }

    /**
     * Same as stickyArticle, with false as the pair's first element.
     */
    fun unStickyArticle(cid: Long, thd: Long) {
        _stickyState.postValue(false to Result.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            val data = repository.unStickyArticle(cid, thd)
            _stickyState.postValue(false to data)
        }
    }

    /**
     * Posts a new EventAny for every request. postValue allows calls from background threads,
     * unlike requestDismiss, which uses setValue and needs the main thread.
     */
    fun requestReload() {
        reloadSignal.postValue(EventAny(Unit))
    }

    fun requestDismiss() {
        dismissSignal.value = EventAny(Unit)
    }

    fun getReloadSignal(): LiveData<EventAny<Unit>> = reloadSignal

    /**
     * Edits a comment and reports the result through LiveDataBus.
     */
    fun editComment(isCommentDetail: Boolean, commentData: CommentDraft) {
        // Marks submitting before any work. The id falls back from the article's articleId to
        // articleId to -1; for example, with no article and setArticleId(42), the request targets
        // 42.
        submitting = true
        val artId = article?.articleId ?: articleId ?: -1L

        val editArticleParams = DefaultArticleParamsFactory.createEditParams(artId, commentData)

        // Logged before the request starts, so the event fires whether or not the edit succeeds.
        logEditSend(isCommentDetail, article, editArticleParams.articleId)

        viewModelScope.launch(Dispatchers.IO) {
            // Loading goes out on the bus first. Each branch then posts exactly one terminal
            // result and clears submitting. A Success carries the result EditCommentResultFactory
            // builds from the sent params and the server value.
            LiveDataBus.get("event_edit_comment_reply").post(Result.Loading)
            when (val post = articleRepo.editComment(editArticleParams)) {
                is Result.Success -> {
                    LiveDataBus.get("event_edit_comment_reply").post(Result.Success(
                        EditCommentResultFactory.create(editArticleParams, post.value)
                    ))
                    submitting = false
                }

                is Result.Failure -> {
                    LiveDataBus.get("event_edit_comment_reply").post(Result.Failure(post.exception))
                    submitting = false
                }

                else -> {
                    LiveDataBus.get("event_edit_comment_reply").post(Result.Failure(Exception("editCommentOnArticle error")))
                    submitting = false
                }
            }
        }
    }

    /**
     * Publish a comment or reply and report the result through LiveDataBus.
     */
    fun sendComment(isCommentDetail: Boolean, commentData: CommentDraft, jsCommentInfo: JsCommentInfo? = null) {
        // Uses the same id fallback as editComment. The author info comes from the article and is
        // null when no article is set.
        submitting = true
        val postId = article?.articleId ?: articleId ?: -1L
        val postUserInfo = this.article?.publishUserInfo

        // The reply goes to the selected reply target, or to the current comment when none is set.
        // This reads replyTarget.value directly, so a target equal to the current comment is still
        // used here.
        val createArticle = DefaultArticleParamsFactory.createCommentParams(
            artId = postId,
            postUserInfo = postUserInfo,
            commentInfo = replyTarget.value ?: currentComment,
            info = commentData,
            jsInfo = jsCommentInfo
        )

        // post_id is taken from the draft's own comment, not from the reply target.
        logReplySend(isCommentDetail, commentData.comment)

        viewModelScope.launch(Dispatchers.IO) {
            // On Success, dispatchCommentResult builds the local comment or reply and posts it,
            // and submitting is cleared only after that finishes. A Failure, or any other
            // response, posts a Failure.
            LiveDataBus.get("event_publish_comment_reply").post(Result.Loading)
            when (val resp = articleRepo.commentOnArticle(createArticle)) {
                is Result.Success -> {
                    val postId = resp.value
                    dispatchCommentResult(createArticle, postId, isCommentDetail)
                    submitting = false
                }

                is Result.Failure -> {
                    LiveDataBus.get("event_publish_comment_reply").post(Result.Failure(resp.exception))
                    submitting = false
                }

                else -> {
                    LiveDataBus.get("event_publish_comment_reply").post(Result.Failure(Exception("commentOnArticle error")))
                    submitting = false
                }
            }
        }
    }

    /**
     * Draft management: an explicitly set draft wins, otherwise one draft is kept per reply target.
     */
    fun discardDraft() {
        // With an explicit draft set, only that draft is dropped and the map entry for the target
        // survives. Otherwise the entry for the current reply target is removed, and the next
        // getDraft creates a new empty one.
        if (draft != null) {
            draft = null
        } else {
            draftMap.remove(DraftKeys.keyOf(getCurrentReplyTarget()))
        }
    }

    /**
     * Never returns null. Without an explicit draft it returns the map entry for the current reply
     * target, creating and storing an empty CommentDraft on first access. Later calls for the same
     * key return that same object, so callers edit it in place.
     */
    fun getDraft(): CommentDraft {
        val d = draft
        if (d == null) {
            val uid = DraftKeys.keyOf(getCurrentReplyTarget())
            return draftMap.getOrPut(uid) { CommentDraft() }
        }
        return d
    }

    fun getSelectedIndex(): Int = selectedIndex

    /**
     * The longest comment the comment panel accepts; -1 means no limit.
     */
    var contentLimit: Int = -1

    // The current draft each time the comment panel changes it
    private val draftState = MutableLiveData<CommentDraft>()

    fun getDraftState(): LiveData<CommentDraft> = draftState

    /** The name the comment panel gives [getDismissSignal]. */
    val closePanelEvent: LiveData<EventAny<Unit>> get() = dismissSignal

    /** The draft the comment panel opens with: the one [getDraft] gives. */
    val pendingComment: CommentDraft get() = getDraft()

    /** The comment the comment panel answers: [getCurrentReplyTarget]. */
    val replyComment: CommentView.Comment? get() = getCurrentReplyTarget()

    /**
     * Alias of isSubmitting for the comment panel.
     */
    fun isSending(): Boolean = isSubmitting()

    /**
     * Uses setValue, so call it on the main thread. LiveData dispatches even when the draft is the
     * same object as before, so observers see in-place edits.
     */
    fun onDraftChanged() {
        draftState.value = getDraft()
    }

    /** Drops the draft of the comment being edited; the drafts of the reply targets stay. */
    fun discardEdit() = clearDraft()

    /**
     * Alias for the comment panel; forwards unchanged to logAddPicture.
     */
    fun logInsertImage(isEdit: Boolean, isCommentDetail: Boolean, comment: CommentView.Comment?) =
        logAddPicture(isEdit, isCommentDetail, comment)

    /**
     * Alias for the comment panel; forwards unchanged to logDeletePicture.
     */
    fun logRemoveImage(isEdit: Boolean, isCommentDetail: Boolean, comment: CommentView.Comment?) =
        logDeletePicture(isEdit, isCommentDetail, comment)

    /**
     * Alias for the comment panel; forwards unchanged to logPopupAction.
     */
    fun logDiscardEditResult(isCommentDetail: Boolean, comment: CommentView.Comment?, buttonName: String) =
        logPopupAction(isCommentDetail, comment, buttonName)
}
