/*
 * Holds the state of a post editor (its rows in threadItems, the chosen topics, the cover info and
 * the load parameters carried by threadLoadType) and turns editor actions into loads, draft saves
 * and publishes. Three trigger fields feed three switchMap chains: loadLocalDraftTrigger drives
 * threadItemsLiveData, refreshTrigger drives postResultLiveData, and saveBodyLiveData drives
 * savedDataResultLiveData, each running a liveData block on Dispatchers.IO. Subclasses supply
 * loadThreadItems, postThread and publishArticle; loading passes them a callback object that
 * fetches prefill content, draft detail, circle info and the article from the repositories.
 * threadLoadType must be assigned before any member that reads threadLoadParams is used. Local
 * drafts go through PublishDraftHelper and dao, keyed by effectiveUserId and publishMode.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.db.bean.ArticleDraftsBean
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.model.entity.ThreadLoadType
import com.oplus.community.model.entity.onThreadCategory
import com.oplus.community.publisher.ui.entry.DraftDetailDTO
import com.oplus.community.publisher.ui.entry.DraftResultDTO
import com.oplus.community.publisher.ui.entry.PrefillContent
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfo
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfoSet
import com.oplus.community.resources.R
import com.oplus.community.sticker.ui.entity.Sticker
import com.oplus.community.sticker.ui.entity.StickerPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * dao is protected and open so a subclass may override it; publisherRepository serves the draft,
 * prefill, circle and thread requests, and circleJoinedListRepository serves the join and
 * joined-list calls.
 */
abstract class PublishArticleViewModel(
    protected open val dao: ThreadDao,
    protected val publisherRepository: PublisherRepository,
    private val circleJoinedListRepository: CircleJoinedListRepository
) : ViewModel() {

    /**
     * Both lists change only in onCircleJoined, after publishing has joined a circle.
     */
    private val recentCircles = mutableListOf<CircleInfoDTO>()
    private val selectedCircles = mutableListOf<CircleInfoDTO>()

    /**
     * lateinit: every getter below goes through threadLoadParams, so reading any of them before
     * this is set throws UninitializedPropertyAccessException.
     */
    lateinit var threadLoadType: ThreadLoadType
    /**
     * A circle id of -1 in the params is reported as null, so callers test for null rather than
     * -1.
     */
    val circleId get() = threadLoadParams.circleId.takeIf { it != -1L }
    private val loadedThreadId get() = threadLoadParams.loadedThreadId
    val currentThreadId get() = threadLoadParams.currentThreadId
    private val storeThreadId get() = threadLoadParams.storeThreadId
    /**
     * A store id of -1 falls back to the logged-in user's id, or -1 with no user; any other value
     * is used as is. Example: store id 42 gives 42; store id -1 with user 7 gives 7.
     */
    private val effectiveUserId: Long
        get() = when (val publishId = storeThreadId) {
            -1L -> AppEnvironment.get().getLoginUser()?.id ?: -1L
            else -> publishId
        }
    val publishMode get() = threadLoadParams.articleType
    private val publishTime get() = threadLoadParams.publishTime
    private val threadLoadParams: ThreadLoadParams get() = threadLoadType.loadParams

    /**
     * When true, triggerLoadLocalDraft copies threadItems into cachedItems and resolveThreadItems
     * hands that copy back instead of reloading.
     */
    var snapshotEnabled = false
    var dirty = false
    var draftRestored = false
    private val cachedItems = mutableListOf<BaseCommentItem>()

    val circleInfoLiveData = MutableLiveData<CircleInfoDTO>()

    /**
     * The rows the editor works on; preview, draft save, posting and attachment lookups all read
     * this list.
     */
    val threadItems = mutableListOf<BaseCommentItem>()
    var pollOptionCount = 0

    val draftContent: String
        get() = threadLoadParams.draftContent ?: ""

    var currentUiModeFlag = -1

    val itemAdapter = PublisherFocusInfoHelper()
    val mediaTracker = ContentLimitTipsHelper()
    val topicItemsLiveData = MutableLiveData<MutableList<TopicItem>>()
    lateinit var attachmentHandler: AttachmentActionListener
    lateinit var callbackManager: CallbackManager
    val itemRemovalHelper: ItemRemovalHelper = ItemRemovalHelper()
    var softInputHandler: SoftInputFocusHandler? = null
    val stickerPacks: LiveData<List<StickerPack>> = StickerRepository.getStickerPacksFlow().asLiveData()
    var draftCoverInfo: ThreadsCoverInfo? = null
    private var originalCoverInfo: ThreadsCoverInfo? = null
    private var draftBean: ArticleDraftsBean? = null
    var draftsCount = 0
        private set
    private val loadLocalDraftTrigger = MutableLiveData<Boolean?>()
    /**
     * Each new trigger value starts a fresh load: existing rows (or the snapshot) are reused when
     * present, otherwise the drafts count is fetched and the subclass loads the rows.
     */
    val threadItemsLiveData: LiveData<Result<List<BaseCommentItem>>> =
        loadLocalDraftTrigger.switchMap { isLoadLocalDraft ->
            liveData(Dispatchers.IO) {
                emit(Result.Loading)
                try {
                    var result = resolveThreadItems()
                    if (result == null) {
                        loadCurrentDraftsCount()
                        // The trigger is only set through triggerLoadLocalDraft, which always
                        // passes a non-null Boolean.
                        result = Result.Success(loadPublishInfo(isLoadLocalDraft!!))
                    }
                    emit(result)
                } catch (e: Exception) {
                    emit(Result.Error(e))
                }
            }
        }
    private val refreshTrigger = MutableLiveData<Unit>()
    /**
     * Each triggerRefresh starts one publish attempt; new posts may join a circle first and then
     * go through publishArticle, while edits go through postThread.
     */
    val postResultLiveData: LiveData<Result<Event>> =
        refreshTrigger.switchMap {
            liveData(Dispatchers.IO) {
                // Offline: only Idle is emitted, with no Loading and no request.
                if (!NetworkUtil.isNetworkAvailable()) {
                    emit(Result.Idle)
                    return@liveData
                }
                emit(Result.Loading)
                var circleJoined = false
                val result: Result<*>
                if (!isEditing) {
                    val circleInfo = findCircleInfo(threadItems)
                    // 需要先加入圈子才能发帖
                    if (circleInfo != null && circleInfo.needJoin()) {
                        val joinResult = circleJoinedListRepository.joinCircle(circleInfo.id, null)
                        // Joining counts as done only for a Success whose data is true; an Error,
                        // false or null data all yield the join-failure error.
                        val joined = if (joinResult is Result.Success) joinResult.data else null
                        if (joined != true) {
                            result = Result.Error(Exception("key_join_circle_fail"))
                        } else {
                            // Observers get a circle-joined event first, then the post result as a
                            // second value.
                            emit(Result.Success(onCircleJoined(circleInfo)))
                            circleJoined = true
                            result = publishArticle(buildPostParams())
                        }
                    } else {
                        result = publishArticle(buildPostParams())
                    }
                } else {
                    result = postThread(buildPostParams())
                }
                // Success data carries the new thread id as a string, turned into a Long and sent
                // with whether a circle was joined; any result that is neither Success nor Error
                // becomes a generic Error.
                when (result) {
                    is Result.Success -> emit(
                        Result.Success(Event.forThreadPosted((result.data as String).toLong(), circleJoined))
                    )
                    is Result.Error -> emit(Result.Error(result.exception))
                    else -> emit(Result.Error(Exception("publishArticle error")))
                }
            }
        }
    private val saveBodyLiveData = MutableLiveData<DraftDetailBody?>()
    /**
     * Each postSaveBody value sends that body to saveDraftDetail and emits Loading, then the
     * repository's result.
     */
    val savedDataResultLiveData: LiveData<Result<DraftResultDTO>> =
        saveBodyLiveData.switchMap { body ->
            liveData(Dispatchers.IO) {
                emit(Result.Loading)
                emit(publisherRepository.saveDraftDetail(body!!))
            }
        }
    var draftState = 0
    /**
     * Makes the local-draft check run at most once per ViewModel; later calls go straight to the
     * skip callback.
     */
    private var restoreDialogShown = false
    /**
     * Set by subclasses through updateCurrentBody and compared in isBodyUnchanged.
     */
    private var currentBody: DraftDetailBody? = null

    val categoryName get() = threadLoadParams.categoryName
    val canPostThread: Boolean get() = threadLoadParams.canPostThread
    val anonymousPost get() = threadLoadParams.anonymousPost
    val allowedComment get() = threadLoadParams.allowedComment
    /**
     * Returns null only when there is neither a cover nor any image attachment; otherwise both are
     * passed on, and the cover may still be null.
     */
    fun getThreadsCoverInfoSet(): ThreadsCoverInfoSet? {
        val attachments = this.collectAttachments()
        if (this.draftCoverInfo == null && attachments.isEmpty()) {
            return null
        }
        return ThreadsCoverInfoSet(
            threadsCoverInfo = this.draftCoverInfo,
            attachment = attachments
        )
    }

    /**
     * Reads circleId, which already maps -1 to null, so this is true whenever the params carry a
     * circle id other than -1.
     */
    fun hasThreadId(): Boolean {
        val id = circleId
        return id != null && id != -1L
    }

    /**
     * A Draft counts as editing only when it belongs to an existing thread (currentThreadId not
     * -1); a Draft with -1 is published as a new post.
     */
    val isEditing: Boolean
        get() = this.threadLoadType is ThreadLoadType.Edit || (this.threadLoadType is ThreadLoadType.Draft && this.currentThreadId != -1L)

    val isCreating: Boolean
        get() = this.threadLoadType is ThreadLoadType.Create

    val isDraft: Boolean
        get() = this.threadLoadType is ThreadLoadType.Draft

    val isEmpty: Boolean
        get() = this.threadLoadType is ThreadLoadType.Empty

    val isOriginalSure: Boolean
        get() = this.threadLoadType is ThreadLoadType.Original

    val isVote: Boolean
        get() = this.threadLoadType is ThreadLoadType.Vote

    val isLocal: Boolean
        get() = this.threadLoadType is ThreadLoadType.Local

    /**
     * Whether the editor opened with media handed to it (shared in from another app, a made
     * wallpaper): its first row holds them, read once the device allows it; no draft is offered.
     */
    val isFavoriteType: Boolean
        get() = !threadLoadParams.shareInfoList.isNullOrEmpty()

    private val isCircleEntry: Boolean
        get() = this.threadLoadType is ThreadLoadType.CircleEntry

    /**
     * Keeps row order and skips rows whose content is not an image attachment.
     */
    private fun collectAttachments(): List<AttachmentUiModel> {
        return threadItems.mapNotNull { (it.content as? ImageAttachmentItem)?.attachment }
    }

    /**
     * Returns the first row whose poll content has this index; rows with null or non-poll content
     * are skipped, and null means no match.
     */
    fun findPollOptionItem(index: Int): BaseCommentItem? {
        for (item in this.threadItems) {
            val content = item.content ?: continue
            if (content !is EditablePollItem) continue
            if (content.index == index) {
                return item
            }
        }
        return null
    }

    /**
     * Runs on viewModelScope's main dispatcher; the scroll happens 50 ms after addPollOption
     * returns the new row's position.
     */
    fun handleAddPollOption(
        addPollOption: () -> Int,
        scrollToPosition: (Int) -> Unit
    ) {
        viewModelScope.launch {
            val position = addPollOption()
            delay(50)
            scrollToPosition(position)
        }
    }

    /**
     * Hides the keyboard, waits 400 ms, then shows the delete popup.
     */
    fun handleDeletePollOption(
        hideKeyBoard: () -> Unit,
        showDeletePop: () -> Unit
    ) {
        viewModelScope.launch {
            hideKeyBoard()
            delay(400)
            showDeletePop()
        }
    }

    /**
     * Duplicates, as judged by containsTopic, change nothing and post nothing. The list held in
     * the LiveData is changed in place and then posted again. Example: [A, B, C] plus D gives [B,
     * C, D].
     */
    fun addTopicItem(topicItem: TopicItem) {
        val topicItems = topicItemsLiveData.value ?: mutableListOf()
        if (!topicItems.containsTopic(topicItem)) {
            topicItems.add(topicItem)
            // 最多保留三个话题
            if (topicItems.size > 3) {
                topicItems.removeFirst()
            }
            postTopicItems(topicItems)
        }
    }

    /**
     * Removes from the held list in place; with no list yet, an empty new list is posted.
     */
    fun removeTopicItem(topicItem: TopicItem) {
        topicItemsLiveData.value?.let {
            it.remove(topicItem)
        }
        val topicItems = topicItemsLiveData.value ?: mutableListOf()
        postTopicItems(topicItems)
    }

    /**
     * Only poll rows are touched: the first gets isFirstOption true and every later one false.
     * Example: [text, pollA, pollB] gives pollA true and pollB false.
     */
    fun markFirstItemSelected(itemList: List<BaseCommentItem>) {
        var isFound = false
        for (item in itemList) {
            val pollItem = item.content as? EditablePollItem ?: continue
            if (!isFound) {
                pollItem.isFirstOption = true
                isFound = true
            } else {
                pollItem.isFirstOption = false
            }
        }
    }

    /** A media row was deleted from the post: the post has changed. */
    fun onMediaDeleted() {
        dirty = true
    }

    /**
     * Empty hook that subclasses may override.
     */
    open fun onAdapterItemsRemoved(items: List<BaseCommentItem>) {
    }

    /**
     * Returns the circle of the circle row in the current rows, or null. It goes through
     * loadPublishInfoTrigger, so for an Empty type, or with no rows and no snapshot, it also
     * clears threadItems.
     */
    fun getDisplayedThreadItems(): CircleInfoDTO? {
        val result = resolveThreadItems()
        if (result is Result.Success) {
            val content = ListItemHelper.findCircleItem(result.data)?.content
            if (content is CircleItem) {
                return content.circleInfo
            }
        }
        return null
    }

    private fun findCircleInfo(items: List<BaseCommentItem>): CircleInfoDTO? {
        val content = ListItemHelper.findCircleItem(items)?.content
        if (content is CircleItem) {
            return content.circleInfo
        }
        return null
    }

    /**
     * Returns a copy, so later edits to threadItems do not change a list already emitted; for an
     * Empty type the rows are dropped and null forces a fresh load.
     */
    private fun loadPublishInfoTrigger(): Result<List<BaseCommentItem>>? {
        return if (!isEmpty && threadItems.isNotEmpty()) {
            Result.Success(ArrayList(threadItems))
        } else {
            threadItems.clear()
            null
        }
    }

    // 开启快照时优先使用缓存的条目
    private fun resolveThreadItems(): Result<List<BaseCommentItem>>? {
        if (snapshotEnabled && cachedItems.isNotEmpty()) {
            return Result.Success(cachedItems)
        }
        return loadPublishInfoTrigger()
    }

    /**
     * A publishTime of 0 means never published: creation time becomes now and modify time stays 0;
     * otherwise the stored time is kept and modify time becomes now. The article is built on IO
     * and the callback runs on Main.
     */
    fun gotoPreviewArticle(callback: ((CircleArticle) -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            var createTime = publishTime
            var modifyTime = 0L
            if (createTime == 0L) {
                createTime = System.currentTimeMillis()
            } else {
                modifyTime = System.currentTimeMillis()
            }
            val article = PublishDraftHelper.buildPreviewArticle(
                currentThreadId,
                publishMode,
                createTime,
                modifyTime,
                AppEnvironment.get().getLoginUser(),
                ListItemHelper.toItemContents(threadItems),
                topicItemsLiveData.value
            )
            withContext(Dispatchers.Main) {
                callback?.invoke(article)
            }
        }
    }

    fun hasTopicItems(): Boolean {
        return !(topicItemsLiveData.value.isNullOrEmpty())
    }

    /**
     * Joins topic names with "+", so topics a and b give "a+b"; with no list the result is empty.
     */
    fun getTopicNames(): String {
        val topicItems = topicItemsLiveData.value ?: return ""
        return topicItems.joinToString("+") { "${it.topicName}" }
    }

    /**
     * True only for an Original load, a non-null body, and a body that isSameAs the one stored by
     * updateCurrentBody.
     */
    fun isBodyUnchanged(body: DraftDetailBody?): Boolean {
        return body != null && isOriginalSure && body.isSameAs(currentBody)
    }

    protected fun updateCurrentBody(body: DraftDetailBody?) {
        currentBody = body
    }

    /**
     * Setting the trigger makes the switchMap start a new liveData block, which runs while
     * postResultLiveData has an active observer.
     */
    fun triggerRefresh() {
        refreshTrigger.value = Unit
    }

    /**
     * Called on the IO dispatcher from threadItemsLiveData with a type whose loadLocalDraft flag
     * is already set.
     */
    abstract suspend fun loadThreadItems(
        threadLoadType: ThreadLoadType,
        publishExtendCallback: PublishExtendCallback
    ): List<BaseCommentItem>

    /**
     * The snapshot is taken before the trigger fires so the load sees the rows as they are at this
     * moment.
     */
    fun triggerLoadLocalDraft(isLoadLocalDraft: Boolean) {
        syncItemSnapshot()
        loadLocalDraftTrigger.value = isLoadLocalDraft
    }

    /**
     * The skip path loads the rows without the local draft.
     */
    fun showRestoreDialog(showRestoreDialog: (() -> Unit)?) {
        showRestoreLocalDraftDialog(
            threadLoadParams,
            showRestoreDialog,
            { triggerLoadLocalDraft(false) }
        )
    }

    /**
     * Three outcomes: already shown, or a restore-skipped load, calls onSkip at once; otherwise
     * the dao is checked on IO and onRestore or onSkip runs on Main depending on whether a local
     * draft exists.
     */
    private fun showRestoreLocalDraftDialog(
        transferParams: ThreadLoadParams,
        onRestore: (() -> Unit)?,
        onSkip: (() -> Unit)?
    ) {
        if (!restoreDialogShown) {
            restoreDialogShown = true
            if (!transferParams.isRestoreSkipped) {
                viewModelScope.launch(Dispatchers.IO) {
                    if (hasLocalDraft()) {
                        withContext(Dispatchers.Main) {
                            onRestore?.invoke()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            onSkip?.invoke()
                        }
                    }
                }
                return
            }
            onSkip?.invoke()
        } else {
            onSkip?.invoke()
        }
    }

    private suspend fun hasLocalDraft(): Boolean {
        return PublishDraftHelper.hasLocalDraft(dao, effectiveUserId, publishMode)
    }

    /**
     * On failure, or a non-Success result, the previous count is kept and the error is only
     * logged.
     */
    private suspend fun loadCurrentDraftsCount() {
        try {
            val result = publisherRepository.getCurrentDraftsCount()
            if (result is Result.Success) {
                draftsCount = (result.data as Number).toInt()
            }
        } catch (e: Exception) {
            LogUtil.e("PublishArticleViewModel", "loadCurrentDraftsCount error", e)
        }
    }

    private suspend fun loadPublishInfo(isLoadLocalDraft: Boolean): List<BaseCommentItem> {
        val type = threadLoadType
        // threadLoadType is the same object as type, so this flag stays set on the stored load
        // type after the call.
        type.loadLocalDraft = isLoadLocalDraft
        return loadThreadItems(type, object : PublishExtendCallback {
            override fun onThreadInfoSetLoaded(threadInfoSet: ThreadInfoSet?) {
                handleThreadInfoSet(threadInfoSet)
            }

            override suspend fun queryPrefillContent(): Result<PrefillContent> {
                // A null loaded thread id is sent as -1.
                return publisherRepository.queryPrefillContent(loadedThreadId ?: -1L)
            }

            override suspend fun handleDraftResult(): Result<DraftDetailDTO> {
                // The draft is fetched by draftBoxId; a successful detail is also passed to
                // cacheDraftDetail, and the result is returned unchanged either way.
                val result = publisherRepository.getDraftDetail(threadLoadParams.draftBoxId)
                val detail = if (result is Result.Success) result.data else null
                if (detail != null) {
                    cacheDraftDetail(detail)
                }
                return result
            }

            override suspend fun getCircleInfo(circleInfoDTO: CircleInfoDTO?): CircleInfoDTO? {
                return this@PublishArticleViewModel.getCircleInfo(circleInfoDTO)
            }

            override suspend fun loadArticle(): Result<CircleArticle>? {
                // With no current thread (-1) nothing is fetched and null is returned.
                if (currentThreadId != -1L) {
                    return publisherRepository.getThreadDetail(currentThreadId)
                }
                return null
            }
        })
    }

    /**
     * Cases: null input or id -1 gives null; any other non-zero id is fetched and synced with the
     * input, with failure giving null; id 0 with a name gives null; id 0 without a name gives the
     * default circle from the joined list.
     */
    private suspend fun getCircleInfo(circleInfoDTO: CircleInfoDTO?): CircleInfoDTO? {
        if (circleInfoDTO == null) {
            return null
        }
        if (circleInfoDTO.id == -1L) {
            return null
        }
        if (circleInfoDTO.id != 0L) {
            val result = publisherRepository.getCircleInfo(circleInfoDTO.id)
            if (result is Result.Success) {
                val circleInfo = result.data
                syncCircleState(circleInfo, circleInfoDTO)
                // A circle-entry load returns before markFromLocal, so it is never marked as local
                // as well.
                if (isCircleEntry) {
                    circleInfo.markFromCircleEntry()
                    return circleInfo
                }
                if (isLocal) {
                    circleInfo.markFromLocal()
                }
                return circleInfo
            }
            return null
        }
        if (!circleInfoDTO.name.isNullOrEmpty()) {
            return null
        }
        // 未指定圈子时，从已加入的圈子中取默认圈子
        val request = CircleListRequest(
            type = 1,
            draft = AppEnvironment.get().getString(R.string.publisher_select_profile_circle_hint)
        )
        val result = circleJoinedListRepository.getJoinedCircles(request)
        if (result is Result.Success) {
            return result.data.toMutableList().firstOrNull { it.isDefaultCircle() }
        }
        return null
    }

    /**
     * Empty topic lists leave the current topics alone. The cover is copied twice so
     * draftCoverInfo can be edited while originalCoverInfo keeps the loaded value.
     */
    private fun handleThreadInfoSet(threadInfoSet: ThreadInfoSet?) {
        if (threadInfoSet != null) {
            val topicItems = threadInfoSet.topicItems
            if (!topicItems.isNullOrEmpty()) {
                postTopicItems(topicItems.toMutableList())
            }
            val info = threadInfoSet.coverInfo
            if (info != null) {
                originalCoverInfo = info.copy()
                draftCoverInfo = info.copy()
            }
        }
    }

    /**
     * Marks the circle joined and removes it from selectedCircles, clearing that list if one entry
     * is left. It is then inserted before the last recent circle, or at 0 when the list is empty.
     * Example: [X, Y] becomes [X, C, Y].
     */
    private fun onCircleJoined(circleInfoDTO: CircleInfoDTO?): Event {
        if (circleInfoDTO != null) {
            circleInfoDTO.markJoined()
            selectedCircles.remove(circleInfoDTO)
            if (selectedCircles.size == 1) {
                selectedCircles.clear()
            }
            val index = recentCircles.size - 1
            recentCircles.add(if (index < 0) 0 else index, circleInfoDTO)
        }
        return Event.forCircleJoined(circleInfoDTO?.id ?: -1L)
    }

    /**
     * Uses the query params with isLoadLocalDraft false; onDeleted runs on Main after the delete.
     */
    fun deleteDraftForLocal(onDeleted: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            PublishDraftHelper.deleteDraft(
                dao,
                generateQueryDraftParams()
            )
            withContext(Dispatchers.Main) {
                onDeleted?.invoke()
            }
        }
    }

    /**
     * The callbacks run before the write, not after it. With no earlier bean every call saves.
     * draftBean is replaced after the write so the next comparison uses what was stored.
     */
    fun saveDraftToLocal(onSuccess: (() -> Unit)?, onFallback: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            val newDraftBean = buildDraftBean()
            // 对比草稿，内容有变化才保存
            if (draftBean?.isSameContent(newDraftBean) == true) {
                withContext(Dispatchers.Main) {
                    onFallback?.invoke()
                }
                return@launch
            } else {
                withContext(Dispatchers.Main) {
                    onSuccess?.invoke()
                }
            }
            PublishDraftHelper.saveDraft(dao, newDraftBean)
            draftBean = newDraftBean
        }
    }

    abstract suspend fun postThread(postParams: PostParams): Result<String>

    abstract suspend fun publishArticle(postParams: PostParams): Result<String>

    /**
     * setValue must be called on the main thread.
     */
    fun postSaveBody(body: DraftDetailBody) {
        this.saveBodyLiveData.value = body
    }

    fun logDeleteImages() {
        this.logEvent("delete images")
    }

    fun logDeletePollOption() {
        this.logEvent("delete poll option")
    }

    fun logAddGallery() {
        this.logEvent("add gallery")
    }

    fun logAddGalleryFrom(selectName: String?) {
        this.logEvent("add gallery from $selectName")
    }

    fun logUploadGalleryAgain() {
        this.logEvent("upload gallery again")
    }

    /**
     * Edits also send the thread id; button_name is the sticker's pack id and name joined by "+".
     */
    fun logInsertSticker(sticker: Sticker) {
        if (isEditing) {
            Analytics.track(
                "logEventInsertStickerIntoThreadEdit",
                "screen_name" to generateScreenName(true),
                "thread_category" to generateScreenName(false),
                "thread_id" to currentThreadId,
                "button_name" to "${sticker.packId}+${sticker.name}"
            )
        } else {
            Analytics.track(
                "logEventInsertStickerIntoThread",
                "screen_name" to generateScreenName(true),
                "thread_category" to generateScreenName(false),
                "button_name" to "${sticker.packId}+${sticker.name}"
            )
        }
    }

    fun logEditThreadStickerButton() {
        if (this.isEditing) {
            Analytics.track(
                "logEventEditThreadStickerButton",
                "screen_name" to generateScreenName(true),
                "thread_category" to generateScreenName(false),
                "thread_id" to currentThreadId
            )
        } else {
            this.logEvent("add emojis")
        }
    }

    private fun logEvent(action: String) {
        Analytics.track(
            "logEventRichEditorPublishNewThreads",
            "screen_name" to generateScreenName(true),
            "thread_category" to generateScreenName(false),
            "action" to action
        )
    }

    /**
     * onThreadCategory runs one of three lambdas for the params' category; isKey picks the key
     * form, such as Publish_PollPublish, or the label form, such as Poll. If none runs, the result
     * is empty.
     */
    fun generateScreenName(isKey: Boolean): String {
        var screenName: String? = null
        onThreadCategory(
            threadLoadParams,
            { screenName = if (isKey) "Publish_MomentPublish" else "Moment" },
            { screenName = if (isKey) "Publish_ArticlePublish" else "Article" },
            { screenName = if (isKey) "Publish_PollPublish" else "Poll" }
        )
        return screenName ?: ""
    }

    /**
     * postValue lets IO callers such as handleThreadInfoSet update topics; the new value reaches
     * observers later on the main thread.
     */
    private fun postTopicItems(topicItems: MutableList<TopicItem>) {
        topicItemsLiveData.postValue(topicItems)
    }

    private fun generateQueryDraftParams(isLoadLocalDraft: Boolean = false): ThreadLoadRequest {
        val uid = effectiveUserId
        return ThreadLoadRequest(
            uid,
            publishMode,
            draftContent,
            isLoadLocalDraft
        )
    }

    /**
     * Built from the current rows, topics and draft cover under effectiveUserId and publishMode;
     * saveDraftToLocal compares it with the last saved bean.
     */
    fun buildDraftBean(): ArticleDraftsBean {
        return PublishDraftHelper.buildDraftBean(
            effectiveUserId,
            publishMode,
            ListItemHelper.toItemContents(threadItems),
            topicItemsLiveData.value,
            draftCoverInfo
        )
    }

    /**
     * circleId is set only when present, and threadId only when not -1, so new posts carry
     * neither.
     */
    private fun buildPostParams(): PostParams {
        val postParams = PostParamsBuilder.build(
            publishMode,
            ListItemHelper.toItemContents(threadItems),
            topicItemsLiveData.value,
            draftCoverInfo
        )
        postParams.allowComment = allowedComment
        postParams.anonymous = anonymousPost
        val draftCircleId = circleId
        if (draftCircleId != null) {
            postParams.circleId = draftCircleId
        }
        val threadId = currentThreadId
        if (threadId != -1L) {
            postParams.threadId = threadId
        }
        return postParams
    }

    /**
     * No-op when snapshots are off, so cachedItems keeps whatever it held before.
     */
    private fun syncItemSnapshot() {
        if (this.snapshotEnabled) {
            this.cachedItems.clear()
            this.cachedItems.addAll(this.threadItems)
        }
    }

    companion object
}
