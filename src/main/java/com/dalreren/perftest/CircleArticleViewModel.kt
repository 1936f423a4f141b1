/*
 * Backs an article detail page: it loads the article, runs the page's actions against the
 * repositories and publishes every outcome as LiveData. Most actions follow one pattern. A setter
 * writes a private MutableLiveData trigger, and a switchMap turns each value into a fresh liveData
 * block that calls the repository, usually on Dispatchers.IO. Because these are lazy, nothing runs
 * until the exposed LiveData has an observer. Loads fill currentArticle, which later calls read
 * and change in place, and bookmark state is published both on load and from setInBookmark. A
 * single countdown timer lives here too; release (also run by onCleared) stops it and blocks any
 * new one.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.oplus.community.circle.entity.CampaignDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.ThreadTranslation
import com.oplus.community.model.entity.PollOption
import com.oplus.community.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.*

class CircleArticleViewModel(
    savedStateHandle: SavedStateHandle,
    internal val repository: ArticleRepository,
    internal val commonRepository: CommonRepository,
) : ViewModel() {
    // Holds the article from the last successful load. loadArticle sets it to null first, and a
    // failed load leaves it null. setInBookmark changes its flags in place, and canShowCampaign
    // and the translation code read it.
    internal var currentArticle: CircleArticle? = null
    // Holds at most one timer: startCountdown returns early while one exists, and release stops it
    // and sets this back to null.
    private var countdownTimer: CountdownTimer? = null
    // Makes viewArticleStatistics report the view only once per ViewModel;
    // setStatisticsReported(false) allows another report.
    private var statisticsReported = false
    private var articleLocked = false
    private var commentsEnabled = false
    // Set only by release; once true, startCountdown, pauseTimer and resumeTimer do nothing.
    private var cleared = false
    private var engagementState: TextQuoteHelper? = null
    private var attachments: List<AttachmentInfoDTO>? = null
    // Starts as an empty translation, and each loaded article gets this instance as its
    // editedVersion.
    private var shareInfo: ThreadTranslation? = ThreadTranslation()
    private var advertising: AdvertisingInfo? = null
    // Holds the last ad passed to setLocalCircleOrNothing, so the same ad twice in a row is marked
    // viewed only once.
    private var viewedAdvertising: AdvertisingInfo? = null
    // Fires once each time the countdown finishes. It and timerStateSource are written with value,
    // not postValue, so those writes must happen on the main thread.
    private val messageEventSource = MutableLiveData<OneShotEvent<Unit>>()
    val messageEvents: LiveData<OneShotEvent<Unit>> = messageEventSource
    private val timerStateSource = MutableLiveData<CountdownTimer.State>()
    val timerStates: LiveData<CountdownTimer.State> = timerStateSource
    // Comes from saved state, or 0 when the key is missing. setInBookmark, the comment refresh,
    // the translation request and the view statistics use this id, not the id passed to
    // loadArticle.
    val articleId: Long = savedStateHandle.get<Long>("key_article_id") ?: 0L

    var isInitialLoad = true
    // Replaced by buildActionItems; articleSummary, updateCommentCount and getActionItemsSnapshot
    // all read it.
    private val actionItems: MutableList<BaseCommentItem> = ArrayList()
    val commentPaginator: CommentPaginator = CommentPaginator()
    private val articleIdTrigger = MutableLiveData<Long>()
    private val likeStateTrigger = MutableLiveData<Pair<Boolean, Long>>()
    private val pollVoteTrigger = MutableLiveData<Pair<Long, PollOption>>()
    private val toastSource = MutableLiveData<OneShotEvent<String>>()
    private val bookmarkStateSource = MutableLiveData<Result<Pair<Boolean, Int>>>()
    private val refreshTrigger = MutableLiveData<Unit>()
    // Each refresh() starts a new block: it emits Loading, then AdvertisingSource emits its
    // results into the same scope. It is exposed as advertisingStatus.
    private val advertisingState: LiveData<Result<AdvertisingInfo>> = refreshTrigger.switchMap {
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            AdvertisingSource(this@CircleArticleViewModel).emitAdvertising(this)
        }
    }
    private val advertisingTrigger = MutableLiveData<AdvertisingInfo>()
    // Each ad set by setAdvertisingTrigger emits Loading, then the result of markAsNotInterested
    // for that ad. It is exposed as advertisingResult.
    private val bookmarkResult: LiveData<Result<Boolean>> = advertisingTrigger.switchMap { articleAdvertising ->
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            emit(repository.markAsNotInterested(articleAdvertising))
        }
    }
    // Emits no Loading state. The article and browsing-task calls run one after the other, and
    // bookmark state is published before the pair is emitted. When the same id is set again, the
    // lambda builds a new block, so the article is loaded again.
    val articleResult: LiveData<Pair<Result<CircleArticle>, BrowsingTaskInfo?>> = articleIdTrigger.switchMap { id ->
        liveData(Dispatchers.IO) {
            val threadsResult = repository.getArticleInfo(id)
            val browsingTaskResult = repository.checkHasBrowsingTask(id)
            val article = (threadsResult as? Result.Success)?.data
            // Written on the IO dispatcher and set to null on failure, so currentArticle always
            // reflects this latest load.
            currentArticle = article
            if (article != null) {
                // The article must already be in currentArticle here, because modifyCampaigning
                // reads the field rather than this local.
                article.editedVersion = getShareInfo()
                modifyCampaigning()
                viewArticleStatistics()
            }
            // The saved flag and like count of a loaded article, or null after a failure;
            // handleBookmarkResult uses the null to pick its failure path.
            val bookMarkPair = article?.let { Pair(it.isSaved(), it.likeCount) }
            handleBookmarkResult(bookMarkPair, threadsResult, browsingTaskResult)
            emit(Pair(threadsResult, BrowsingTaskInfo.from(browsingTaskResult)))
        }
    }
    // postLikeState(true, 7) likes article 7 and postLikeState(false, 7) unlikes it; Loading comes
    // first each time.
    private val likeResult: LiveData<Result<Boolean>> = likeStateTrigger.switchMap { pair ->
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            emit(if (pair.first) commonRepository.likeArticle(pair.second) else commonRepository.unlikeArticle(pair.second))
        }
    }

    // ExecuteVoteSource emits the vote's states into this scope; pollVote supplies the pair.
    private val pollOptions: LiveData<Result<List<ResultOption>>> = pollVoteTrigger.switchMap { pair ->
        liveData(Dispatchers.IO) {
            ExecuteVoteSource(this@CircleArticleViewModel, pair).emitVoteResult(this)
        }
    }
    private val followArticleSource = MutableLiveData<CircleArticle>()
    // setFollowArticle feeds this, and bestPickToggle decides between best-pick and cancel from
    // the article's stamp flag.
    val browseResult: LiveData<Result<Boolean>> = followArticleSource.switchMap { article ->
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            bestPickToggle(article, this)
        }
    }
    private val likeArticleSource = MutableLiveData<CircleArticle>()
    // setLikeArticle feeds this, and closeToggle decides between close and cancel-close from the
    // article's hidden flag.
    val likeStateResult: LiveData<Result<Boolean>> = likeArticleSource.switchMap { article ->
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            closeToggle(article, this)
        }
    }

    private val circleInfoResult = MutableLiveData<Pair<CircleArticle, CircleInfoDTO>>()
    // Moves the one article named by setArticleAndCircle into that circle; the request carries a
    // one-element id list and the circle's id.
    val followResult: LiveData<Result<Boolean>> = circleInfoResult.switchMap { pair ->
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            emit(repository.moveThreads(MoveThreadsRequest(mutableListOf(pair.first.id), pair.second.id, null)))
        }
    }
    private val followArticleTrigger = MutableLiveData<CircleArticle>()
    // A hidden article (hideState true) is shown again; any other article is hidden.
    val articleDetailResult: LiveData<Result<Boolean>> = followArticleTrigger.switchMap { circleArticle ->
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            emit(if (circleArticle.hideState) repository.showThread(circleArticle.id) else repository.hideThread(circleArticle.id))
        }
    }

    private val commentRefreshTrigger = MutableLiveData<Long>()
    // Loads the article again by articleId without touching currentArticle, so the page's article
    // stays as it was.
    val commentRefreshResult: LiveData<Result<CircleArticle>> = commentRefreshTrigger.switchMap { id ->
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            emit(repository.getArticleInfo(id))
        }
    }

    private val articleIdEvent = MutableLiveData<Long>()
    // The trigger's value is not used; the request always uses articleId. A null payload becomes
    // Unit, so observers get a value of type Any.
    val commentResult: LiveData<Result<Any>> = articleIdEvent.switchMap {
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            emit(repository.getTranslateDataForThreadDetails(articleId).map { it ?: Unit })
        }
    }

    fun setFollowArticle(circleArticle: CircleArticle) {
        followArticleSource.value = circleArticle
    }

    fun reportFinishReadingTask(articleId: Long) {
        // The result is dropped, and the call stops if the ViewModel is cleared first.
        viewModelScope.launch {
            repository.reportFinishReading(articleId)
        }
    }

    fun setAdvertising(info: AdvertisingInfo?) {
        advertising = info
    }

    // The callback runs on the main thread, and not at all if viewModelScope is cancelled before
    // the call returns.
    fun reportStartReadingTask(articleId: Long, callback: (r: Result<Boolean>) -> Unit) {
        viewModelScope.launch {
            val res = repository.reportStartReading(articleId)
            withContext(Dispatchers.Main) {
                callback(res)
            }
        }
    }

    fun setCommentsEnabled(state: Boolean) {
        commentsEnabled = state
    }

    fun setAdvertisingTrigger(articleAdvertising: AdvertisingInfo) {
        advertisingTrigger.value = articleAdvertising
    }

    // Posts Loading first, then on a Failure posts that failure and a toast. The toast shows the
    // exception's own message for ExpectedException and the generic server error otherwise. A
    // Success with data updates the local article and posts (mark, likeCount). A Success without
    // data only shows the server-error toast, and any other result posts nothing more.
    fun setInBookmark(mark: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            bookmarkStateSource.postValue(Result.Loading)
            val result = repository.setInBookmark(articleId, mark)
            val circleArticle = currentArticle
            if (mark) {
                when (result) {
                    is Result.Failure -> {
                        bookmarkStateSource.postValue(Result.Failure(result.exception))
                        toastSource.postValue(OneShotEvent(if (result.exception is ExpectedException) getErrorMessage(
                            result.exception
                        ) else serverErrorMessage())
                        )
                    }

                    is Result.Success -> {
                        if (result.data != null) {
                            circleArticle?.setSaved(true)
                            circleArticle?.setBookmarked(true)
                            // Without a loaded article the count is 0, so the state posted is
                            // (true, 0).
                            val likeCount = circleArticle?.likeCount ?: 0
                            bookmarkStateSource.postValue(Result.Success(Pair(true, likeCount)))
                            // Only adding a bookmark shows a success toast; removing one shows
                            // none.
                            toastSource.postValue(OneShotEvent(AppComponent.instance.context.getString(R.string.nova_community_add_saved_success)))
                        } else {
                            toastSource.postValue(OneShotEvent(serverErrorMessage()))
                        }
                    }

                    else -> {}
                }
            } else {
                when (result) {
                    is Result.Failure -> {
                        bookmarkStateSource.postValue(Result.Failure(result.exception))
                        toastSource.postValue(OneShotEvent(if (result.exception is ExpectedException)
                            getErrorMessage(
                                result.exception
                            ) else serverErrorMessage()
                        ))
                    }

                    is Result.Success -> {
                        if (result.data != null) {
                            circleArticle?.setSaved(false)
                            circleArticle?.setBookmarked(false)
                            val likeCount = circleArticle?.likeCount ?: 0
                            bookmarkStateSource.postValue(Result.Success(Pair(false, likeCount)))
                        } else {
                            toastSource.postValue(OneShotEvent(serverErrorMessage()))
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    fun setLikeArticle(circleArticle: CircleArticle) {
        likeArticleSource.value = circleArticle
    }

    fun setEngagementState(engagementState: TextQuoteHelper?) {
        this.engagementState = engagementState
    }

    fun setShareInfo(info: ThreadTranslation?) {
        shareInfo = info
    }

    fun getShareInfo(): ThreadTranslation? {
        return shareInfo
    }

    fun postLikeState(like: Boolean, articleId: Long) {
        likeStateTrigger.value = Pair(like, articleId)
    }

    val article: CircleArticle?
        get() = currentArticle

    // Rebuilds the page's rows and replaces the cached list with them, so articleSummary and
    // updateCommentCount afterwards see only these rows.
    fun buildActionItems(
        context: Context,
        article: CircleArticle,
        actionMethod: ArticleActionMethod?
    ): List<BaseCommentItem> {
        val items =
            CircleArticleItemFactory.createItems(context, article, actionMethod)
        actionItems.clear()
        actionItems.addAll(items)
        return items
    }

    // Marks a non-null ad as viewed on IO only when it differs from the previous one. The sequence
    // A, A makes one call, while A, null, A makes two, because null resets the memory.
    fun setLocalCircleOrNothing(article: AdvertisingInfo?) {
        if (article != null && viewedAdvertising != article) {
            viewModelScope.launch(Dispatchers.IO) {
                repository.markHaveViewed(article)
            }
        }
        viewedAdvertising = article
    }

    fun isCommentsEnabled(): Boolean {
        return commentsEnabled
    }

    val isArticleLocked: Boolean
        get() = articleLocked


    fun getAdvertising(): AdvertisingInfo? {
        return advertising
    }

    val advertisingStatus: LiveData<Result<AdvertisingInfo>>
        get() = advertisingState

    val advertisingResult: LiveData<Result<Boolean>>
        get() = bookmarkResult

    val pollVoteResult: LiveData<Result<List<ResultOption>>>
        get() = pollOptions

    val toastEvents: LiveData<OneShotEvent<String>>
        get() = toastSource

    fun setAttachments(attachments: List<AttachmentInfoDTO>?) {
        this.attachments = attachments
    }

    val bookmarkResultSource: LiveData<Result<Pair<Boolean, Int>>>
        get() = bookmarkStateSource
    // The option id of the last pollVote call, or null before any vote.
    val selectedPollOptionId: Long?
        get() {
            val vote = pollVoteTrigger.value
            return if (vote != null) vote.second?.id else null
        }

    fun setArticleAndCircle(circleArticle: CircleArticle, circleInfo: CircleInfoDTO) {
        circleInfoResult.value = Pair(circleArticle, circleInfo)
    }

    fun getLikeResult(): LiveData<Result<Boolean>> {
        return likeResult
    }

    fun setArticleLocked(isLocked: Boolean) {
        articleLocked = isLocked
    }

    fun clearAdvertising() {
        advertising = null
    }

    fun getEngagementState(): TextQuoteHelper? {
        return engagementState
    }

    fun getAttachments(): List<AttachmentInfoDTO>? {
        return attachments
    }

    // Returns a copy, so later calls to buildActionItems do not change a list the caller is
    // holding.
    fun getActionItemsSnapshot(): List<BaseCommentItem> {
        return ArrayList<BaseCommentItem>(actionItems)
    }

    // Clearing first means readers of currentArticle see no article until the new load finishes.
    // setValue needs the main thread.
    fun loadArticle(articleId: Long) {
        currentArticle = null
        articleIdTrigger.setValue(articleId)
    }

    fun refresh() {
        refreshTrigger.value = Unit
    }

    // Does nothing before startCountdown or after release; resumeTimer follows the same rule.
    fun pauseTimer() {
        if (!cleared && countdownTimer != null) {
            countdownTimer!!.pause()
        }
    }

    fun resumeTimer() {
        if (!cleared && countdownTimer != null) {
            countdownTimer!!.resume()
        }
    }

    // Always refreshes articleId, not an id from loadArticle.
    fun triggerCommentRefresh() {
        commentRefreshTrigger.value = articleId
    }

    fun setFollowTarget(circleArticle: CircleArticle) {
        followArticleTrigger.value = circleArticle
    }

    fun setStatisticsReported(reported: Boolean) {
        statisticsReported = reported
    }

    fun triggerArticleIdEvent() {
        articleIdEvent.value = articleId
    }

    /**
     * The first non-empty edited text, otherwise the joined text blocks cut to 99 characters.
     */
    val articleSummary: String
        get() {
            // Stays null until a TextItem is met, so rows with no title text and no text blocks
            // give "".
            var stringBuilder: StringBuilder? = null
            for (item in actionItems) {
                val itemContent = item.content
                val editItem = itemContent as? TitleItem
                // The first title with non-empty text wins, even when text blocks came before it.
                if (editItem != null) {
                    val text = editItem.text?.toString() ?: ""
                    if (text.length > 0) {
                        return text
                    }
                }
                val textItem = itemContent as? TextItem
                if (textItem != null) {
                    if (stringBuilder == null) {
                        stringBuilder = StringBuilder()
                    }
                    val spanned = textItem.text
                    if (spanned != null) {
                        stringBuilder.append(spanned.toString())
                    }
                    // The cut happens only above 100 characters. Blocks of 60 and 50 characters
                    // make 110, and the first 99 are returned. Exactly 100 characters are returned
                    // in full at the end.
                    if (stringBuilder.length > 100) {
                        return stringBuilder
                            .substring(0, 99)
                    }
                }
            }
            return stringBuilder?.toString() ?: ""
        }

    // Runs release, so the timer stops when the ViewModel goes away.
    override fun onCleared() {
        release()
    }

    // Safe to repeat: a second call finds the timer already null and only sets cleared again.
    fun release() {
        cleared = true
        if (countdownTimer != null) {
            countdownTimer!!.stop()
            countdownTimer!!.release()
            countdownTimer = null
        }
    }

    // Ignored after release or while a timer exists. The callbacks turn ticks and the finish into
    // timerStates values, and the finish also fires a messageEvents event. onNewInstance gets the
    // timer before it is stored in countdownTimer.
    fun startCountdown(completionMillis: Long, onNewInstance: (d: CountdownTimer) -> Unit) {
        if (cleared || countdownTimer != null) {
            return
        }
        val timer = CountdownTimer.create(completionMillis, 200L)
        timer.setCallback(object : CountdownTimer.Callback {
            override fun onTick(millisUntilFinished: Long) {
                timerStateSource.value = CountdownTimer.State.Tick(millisUntilFinished)
            }

            override fun onFinish() {
                timerStateSource.value = CountdownTimer.State.Finished
                messageEventSource.value = OneShotEvent(Unit)
            }
        })
        onNewInstance(timer)
        countdownTimer = timer
    }

    // Finds the first ArticleCountsItem, sets the count on its article and reports that row's
    // position. For rows [title, text, counts] the index is 2. With no such row the callback is
    // never called.
    fun updateCommentCount(count: Long, updateCommentCount: ((Int) -> Unit)?) {
        var index = 0
        for (item in actionItems) {
            val itemContent = item.content
            if (itemContent !is ArticleCountsItem) {
                index += 1
                continue
            }

            itemContent.article.setCommentCount(count)
            updateCommentCount?.invoke(index)
            break
        }
    }

    fun pollVote(articleId: Long, option: PollOption) {
        pollVoteTrigger.value = Pair(articleId, option)
    }

    // False while no article is loaded, for example during a load after loadArticle.
    fun canShowCampaign(): Boolean {
        return currentArticle != null && currentArticle!!.hasCampaign()
    }

    // Runs in the caller's lifecycle scope, so the call is cancelled with that lifecycle, not the
    // ViewModel. The callback runs on the main thread. unfollowUser works the same way.
    fun followUser(
        lifecycleScope: LifecycleCoroutineScope,
        userId: Long,
        callback: (d: Result<Boolean>) -> Unit
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            val res = commonRepository.followSb(userId)
            withContext(Dispatchers.Main) {
                callback(res)
            }
        }
    }

    fun unfollowUser(
        lifecycleScope: LifecycleCoroutineScope,
        userId: Long,
        callback: (d: Result<Boolean>) -> Unit
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            val res = commonRepository.unfollowSb(userId)
            withContext(Dispatchers.Main) {
                callback(res)
            }
        }
    }

    // The flag is set before the launch, so two loads in quick succession report only once. The
    // report uses articleId.
    private fun viewArticleStatistics() {
        if (!statisticsReported) {
            statisticsReported = true
            viewModelScope.launch(Dispatchers.IO) {
                repository.viewArticle(articleId)
            }
        }
    }

    // Only campaign articles are checked. A missing circleId becomes 0 before the Int conversion,
    // and a non-success result leaves the status unchanged. Any exception, including one from the
    // cast, is logged and dropped, so a load never fails here.
    private suspend fun modifyCampaigning() {
        val article = currentArticle ?: return
        try {
            if (!article.isCampaignArticle()) {
                return
            }
            val campaignId = article.id
            val circleId = article.circleId ?: 0
            val campaignResult = repository.getCampaignStatusForArticle(campaignId, circleId.toInt())
            val circleCampaign = (if (campaignResult is Result.Success) campaignResult.data else null) as CampaignDTO?
            if (circleCampaign != null) {
                article.setCampaignStatus(circleCampaign.status)
            }
        } catch (e: Exception) {
            CommunityLog.d("", "error", e)
        }
    }

    // A loaded article posts its (saved, likeCount) pair. A failed article load posts nothing,
    // since the page already shows that failure. Otherwise it posts the browsing-task failure's
    // exception, or a new exception carrying the server-error text.
    private fun handleBookmarkResult(
        bookMarkPair: Pair<Boolean, Int>?,
        threadsResult: Result<CircleArticle>,
        browsingTaskResult: Result<ArticleInfo?>?
    ) {
        if (bookMarkPair != null) {
            bookmarkStateSource.postValue(Result.Success(bookMarkPair))
            return
        }
        if (threadsResult is Result.Failure) {
            return
        }
        val failure = browsingTaskResult as? Result.Failure
        bookmarkStateSource.postValue(Result.Failure(failure?.exception
            ?: Exception(
                serverErrorMessage()
            )))
    }

    // Reads the text from the app-wide context, so it works from any thread without an Activity.
    private fun serverErrorMessage(): String {
        return AppComponent.instance.context.getString(R.string.nova_community_message_server_error)
    }


    /**
     * LiveData action for article info
     * @param id article id
     */
    private suspend fun articleInfoEmitter(
        scope: LiveDataScope<Pair<Result<CircleArticle>, BrowsingTaskInfo?>>,
        id: Long?
    ) {
        // When offline, it emits an Error pair with no task info and sets bookmark state to Error.
        // Otherwise it sets bookmark Loading on the main thread before emitting Loading, and then
        // loads on IO.
        if (!NetworkStateManager.isConnected()) {
            scope.emit(Pair(Result.Error, null))
            bookmarkStateSource.postValue(Result.Error)
        } else {
            setLoadingStateAction()
            scope.emit(Pair(Result.Loading, null))
            withContext(Dispatchers.IO) {
                loadArticleInfo(scope, id)
            }
        }
    }

    private suspend fun setLoadingStateAction() {
        withContext(Dispatchers.Main) {
            // Set with value on the main thread, so it is in place before the scope's Loading is
            // emitted, unlike the postValue calls elsewhere.
            bookmarkStateSource.value = Result.Loading
        }
    }

    private suspend fun fetchArticleDeferred(id: Long): Result<CircleArticle> =
        repository.getArticleInfo(id)

    private suspend fun fetchBrowsingTaskDeferred(id: Long): Result<ArticleInfo?> =
        repository.checkHasBrowsingTask(id)

    // Starts the article fetch at once. The browsing-task fetch runs in parallel only when the
    // ViewModel is not cleared, no timer exists and TaskRegistry returns a task. Both results are
    // awaited before anything is emitted.
    private suspend fun CoroutineScope.loadArticleInfo(
        scope: LiveDataScope<Pair<Result<CircleArticle>, BrowsingTaskInfo?>>,
        id: Long?
    ) {
        val articleInfo = async { fetchArticleDeferred(checkNotNull(id)) }
        val readPostTask: ReadPostsRecord? =
            if (!cleared && countdownTimer == null) TaskRegistry.findTypedTask(
                2000L
            ) else null
        val readPostInfo =
            readPostTask?.let { async { fetchBrowsingTaskDeferred(checkNotNull(id)) } }
        val articleResult = articleInfo.await()
        val readPostResult = readPostInfo?.await()
        var articleBookmarkPair: Pair<Boolean, Int>? = null
        var articleSuccess = false
        if (articleResult is Result.Success) {
            articleResult.data.apply {
                editedVersion = getShareInfo()
                currentArticle = this
                articleBookmarkPair = Pair(isCollected(), likeCount)
                modifyCampaigning()
            }
            articleSuccess = true
        }
        var readPostInfoDto: BrowsingTaskInfo? = null
        if (readPostResult is Result.Success) {
            val data = readPostResult.data
            if (data?.isTaskEnabled == true && data.taskProgress != null) {
                // Completed 3 of 5 gives a next step of 4. Completed 5 of 5 gives 6, which is
                // capped to 5. A missing completedCount counts as -1, so the next step is 0.
                readPostInfoDto = readPostTask?.let {
                    // next step is capped at the total count
                    BrowsingTaskInfo(
                        it, data.taskProgress?.totalCount ?: 0, Ranges.coerceAtMost(
                            (data.taskProgress?.completedCount ?: -1) + 1,
                            (data.taskProgress?.totalCount ?: 0)
                        ), data.taskProgress
                    )
                }
            }
        }
        // The pair is emitted before bookmark state is posted, and statistics are reported only
        // after a successful article load.
        scope.emit(Pair(articleResult, readPostInfoDto))
        handleBookmarkResult(articleBookmarkPair, articleResult, readPostResult)
        if (articleSuccess) viewArticleStatistics()
    }

    /**
     * best pick toggle operation action with article entity [CircleArticle]
     *
     * @param article
     */
    private suspend fun bestPickToggle(
        article: CircleArticle,
        scope: LiveDataScope<Result<Boolean>>
    ) {
        // An article with the stamp flag has its best pick cancelled; any other article is
        // best-picked. Both use article.articleId.
        val result = scope.emit(Result.Loading).let {
            if (!article.hasStampFlag()) {
                repository.bestPickThreads(articleId = article.articleId)
            } else {
                repository.cancelBestPickThreads(articleId = article.articleId)
            }
        }
        scope.emit(result)
    }

    /**
     * close toggle operation action with article entity [CircleArticle]
     *
     * @param article
     */
    private suspend fun closeToggle(
        article: CircleArticle,
        scope: LiveDataScope<Result<Boolean>>
    ) {
        // isBuffHidden picks cancelCloseThreads; otherwise closeThreads is called.
        val result = scope.emit(Result.Loading).let {
            if (!article.isBuffHidden) {
                repository.closeThreads(article.articleId)
            } else {
                repository.cancelCloseThreads(article.articleId)
            }
        }
        scope.emit(result)
    }

    /**
     * close advertising operation action with [AdvertisingInfo]
     *
     * @param advertising
     */
    private suspend fun advertisingCloseToggle(
        advertising: AdvertisingInfo?,
        scope: LiveDataScope<Result<Boolean>>
    ) {
        // checkNotNull throws IllegalStateException for a null ad before any request is made.
        val result = repository.markAsNotInterested(checkNotNull(advertising))
        scope.emit(result)
    }

    // The article page's own state: the reviewing tip after posting, a join to tell other
    // screens of, and whether the author row at the top of the body is in view.
    private var showReviewingTips = false
    private var joinStateChanged = false
    // Starts true: the author row counts as visible until the page reports otherwise.
    private var headerVisible = true

    fun setShowReviewingTips(show: Boolean) {
        showReviewingTips = show
    }

    fun shouldShowReviewingTips(): Boolean = showReviewingTips

    fun isJoinStateChanged(): Boolean = joinStateChanged

    fun setJoinStateChanged(changed: Boolean) {
        joinStateChanged = changed
    }

    fun isHeaderVisible(): Boolean = headerVisible

    fun setHeaderVisible(visible: Boolean) {
        headerVisible = visible
    }

    // The article page's translation, explore exclusion and ad taps (ArticleFragment's calls).

    /** The page's translation switch, set as the page starts. */
    var translateHelper: TranslateHelper? = null
        // Changed only through setTranslateHelper; translationState hands it the thread's
        // translation on each request.
        private set

    fun setTranslateHelper(helper: TranslateHelper) {
        translateHelper = helper
    }

    val translateTipsPopup = TranslateTipsPopup()

    /** The language the thread was translated from, as the server names it. */
    val translateLanguage: String?
        get() = currentArticle?.editedVersion?.label

    private val translateTrigger = MutableLiveData<Boolean>()

    /**
     * The menu's translate (true) or "see original" (false): the thread's translation state goes
     * with the server's answer; a success shows the translation, anything else the original.
     */
    val translationState: LiveData<Result<TranslateData>> = translateTrigger.switchMap { translate ->
        liveData {
            // Reuses the article's translation or attaches a new one, so the helper and the
            // article share one instance. It is null when no article is loaded.
            val version = currentArticle?.let { article -> article.editedVersion ?: ThreadTranslation().also { article.editedVersion = it } }
            translateHelper?.translation = version
            // Showing the original, or having no article, resets any translation and emits Empty
            // without calling the server.
            if (!translate || version == null) {
                version?.reset()
                emit(Result.Empty)
                return@liveData
            }
            // ThreadTranslateFlow emits the request's states into this block's scope. The block
            // has no dispatcher argument, so it starts on the main thread.
            ThreadTranslateFlow(this@CircleArticleViewModel, articleId)(this)
            // A translation already at hand shows again.
            if (version.isTranslating()) version.setTranslateResult(null, null, null, null)
        }
    }

    /** The same request as the rows follow it (loading, then the translation, also one already at hand). */
    val translateState: LiveData<Result<TranslateData>> = translationState.map { result ->
        if (result is Result.Success && result.data.translatedText == null) Result.Success(result.data.copy(text = currentArticle?.editedVersion?.translatedText)) else result
    }

    /** No setting translates threads by itself here: this never changes. */
    val autoTranslationState: LiveData<Result<TranslateData?>> = MutableLiveData()

    // Each call runs the request again, even when the value was already true.
    fun translateArticle() {
        translateTrigger.value = true
    }

    fun showOriginalArticle() {
        translateTrigger.value = false
    }

    /** The thread's rows again, now with its translation. */
    fun buildTranslatedContent(context: Context, article: CircleArticle, listener: RichItemListener?) =
        buildActionItems(context, article, listener)

    private val excludeTrigger = MutableLiveData<CircleArticle>()

    /** Hiding the thread from explore, or showing it again, as the menu asked. */
    val excludeState: LiveData<Result<Boolean>> = excludeTrigger.switchMap { article ->
        liveData {
            // Decides from isExcluded, not hideState, unlike articleDetailResult, although both
            // call showThread and hideThread.
            emit(Result.Loading)
            emit(if (article.isExcluded) repository.showThread(article.id) else repository.hideThread(article.id))
        }
    }

    fun excludeArticle(article: CircleArticle) {
        excludeTrigger.value = article
    }

    /** Opens the ad's page; it counts as seen. */
    fun clickAdvertise(advertise: AdvertisingInfo) {
        // The ad is marked viewed before the page opens. A null or empty url opens nothing, but
        // the ad still counts as viewed.
        setLocalCircleOrNothing(advertise)
        advertise.url?.takeIf { it.isNotEmpty() }?.let { WebNavigator.open(AppContext.getAppContext(), it) }
    }
}
