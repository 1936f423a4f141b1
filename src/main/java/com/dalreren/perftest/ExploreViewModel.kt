/*
 * Backs an explore feed screen. It loads banners, tabs, small banners, trending topics,
 * recommended threads with creator rankings, and recommended circles, and keeps what it fetches in
 * in-memory lists. Each public refresh or load call sets a private trigger LiveData. The trigger's
 * switchMap starts a new liveData coroutine on the IO dispatcher, which calls CircleRepository,
 * fills the matching list and emits a Result to the observer. Per-section loaded flags are set
 * after each emit, and canShowFeed uses them to decide when the feed can be shown. The build
 * methods then turn the lists into section items, and thread results are applied to threadItems on
 * the main dispatcher.
 */
package com.dalreren.perftest

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * exploreRepository serves every section, thread, ranking and circle query below, while
 * commonRepository is used only for follow, unfollow and like requests.
 */
class ExploreViewModel(
    private val exploreRepository: CircleRepository,
    private val commonRepository: CommonRepository,
) : ViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and the
     * first init block assigns it with null settings during construction.
     */
    private lateinit var threadsSortHelper: ThreadsSortHelper
    private val exploreState = ExploreState()

    /**
     * This is a 1-based page counter. A refresh resets it to 1, a load-more increments it before
     * the request, and a failed load-more decrements it again so a retry asks for the same page.
     */
    private var pageIndex: Int = 1

    companion object

    fun initSettings(newGlobalSettingInfo: GlobalSetting? = null) {
        this.threadsSortHelper = ThreadsSortHelper.create(newGlobalSettingInfo)
    }

    fun getThreadsSortBean(): ThreadsSortBean {
        return this.threadsSortHelper.currentSortBean
    }

    /**
     * This starts as null and is handed to LikeStateHelper both in the second init block and in
     * updateLikeState.
     */
    private val likeFlow: MutableStateFlow<CommentLikeDto?> = MutableStateFlow(null)
    private val bannerItems: MutableList<BannerItem> = mutableListOf()
    private val tabItems: MutableList<TabItem> = mutableListOf()
    private val smallBannerItems: MutableList<SmallBannerItem> = mutableListOf()
    private val topicItems: MutableList<TopicItem> = mutableListOf()
    private val threadItems: MutableList<FeedItem<*>> = mutableListOf()

    /**
     * This is set only through setCircleList and read back through getCircleList. The
     * recommend-circle fetch does not write to it.
     */
    private var recommendCircles: List<CircleInfoDTO>? = null

    /**
     * Its meaning depends on the paging path: on the cursor path it is true when the returned page
     * has no articles, and on the page-number path it copies isLastPage.
     */
    private var threadsEmpty = false

    /**
     * Each flag is set to true only after its section's liveData has emitted, whether the fetch
     * succeeded or failed. resetLoadedFlags and the matching refresh method clear it again.
     */
    private var bannerLoaded = false
    private var tabLoaded = false
    private var smallBannerLoaded = false
    private var topicLoaded = false
    private var recommendLoaded = false

    /**
     * This blocks overlapping load-more requests. loadThreads sets it, and every branch of
     * threadsRecommendMoreLiveDataOf clears it.
     */
    private var loadingMore = false

    private var recommendSkipped: Boolean = false

    /**
     * Initializers and init blocks run in declaration order, so the sort helper exists before any
     * caller can reach getThreadsSortBean.
     */
    init {
        initSettings()
    }

    private val bannerTrigger: MutableLiveData<Unit> = MutableLiveData()
    /**
     * Each value set on a trigger makes switchMap drop the previous source and build a new
     * liveData, so one trigger call means one fresh fetch. The fetch starts only while the result
     * is observed.
     */
    val bannerLiveData: LiveData<Result<List<BannerItem>>> = bannerTrigger.switchMap { bannerLiveDataOf(it) }

    private val tabTrigger: MutableLiveData<Unit> = MutableLiveData()
    val exploreTabLiveData: LiveData<Result<List<TabItem>>> = tabTrigger.switchMap { exploreTabLiveDataOf(it) }

    private val smallBannerTrigger: MutableLiveData<Unit> = MutableLiveData()
    val smallBannerLiveData: LiveData<Result<List<SmallBannerItem>>> =
        smallBannerTrigger.switchMap { smallBannerLiveDataOf(it) }

    private val topicTrigger: MutableLiveData<Unit> = MutableLiveData()
    val trendingTopicLiveData: LiveData<Result<CommonListData<TopicItem>?>> =
        topicTrigger.switchMap { trendingTopicLiveDataOf(it) }

    /** 精选用户/活跃榜/推荐列表，刷新时并发拉取 */
    private val kocAndThreadsTrigger: MutableLiveData<ThreadsPageParams> = MutableLiveData()
    val kocAndThreadsLiveData: LiveData<Result<Boolean>> =
        kocAndThreadsTrigger.switchMap { kocAndThreadsLiveDataOf(it) }

    /** 加载更多推荐列表*/
    private val threadsRecommendMoreTrigger: MutableLiveData<ThreadsPageParams> = MutableLiveData()
    val threadsRecommendMoreListLiveData: LiveData<Result<Any?>> =
        threadsRecommendMoreTrigger.switchMap { threadsRecommendMoreLiveDataOf(it) }

    /** 推荐圈子列表*/
    private val recommendCircleTrigger: MutableLiveData<Unit> = MutableLiveData()
    val recommendCircleListLivData: LiveData<Result<List<CircleInfoDTO>>> =
        recommendCircleTrigger.switchMap { recommendCircleLiveDataOf(it) }

    /** 加入圈子*/
    private val circleListTrigger: MutableLiveData<List<CircleInfoDTO>> = MutableLiveData()
    val joinRecommendCircleListLiveData: LiveData<Result<String>> =
        circleListTrigger.switchMap { joinRecommendCircleLiveDataOf(it) }

    /** 跳过推荐列表*/
    private val skipRecommendTrigger: MutableLiveData<Unit> = MutableLiveData()
    val skipRecommendCircleListLiveData: LiveData<Result<String>> =
        skipRecommendTrigger.switchMap { skipRecommendLiveDataOf(it) }

    /**
     * This block must stay below the likeFlow initializer, because initializers run in declaration
     * order; placed earlier, it would receive a field that is not yet assigned.
     */
    init {
        LikeStateHelper.collectLikeRequests(viewModelScope, likeFlow, commonRepository)
    }

    /** 刷新/加载更多推荐列表*/
    private suspend fun getThreadsRecommendListResult(params: ThreadsPageParams): Pair<Result<ThreadsPage>?, Result<CommonListData<CircleArticle>>?> {
        // Cursor paging is used only when it is enabled and the sort is the latest sort, and
        // exactly one side of the pair is non-null. For example, latest sort with cursor paging
        // yields (ThreadsPage result, null), and any other case yields (null, list result). A null
        // lastTid is sent as 0.
        return if (Constants.isCursorPagingEnabled() && ThreadsSortBean.isLatestSort(params.sortType)) {
            val data = getThreadsListByLastTid(params.lastTid ?: 0L, params.limit)
            data to null
        } else {
            val data = getThreadsRecommendList(params)
            null to data
        }
    }

    /**
     * loadData runs only when threadId is non-null and threadItems holds a CircleArticle with that
     * id; otherwise nothing happens.
     */
    fun findAndLoadThread(threadId: Long?, loadData: (() -> Unit)?) {
        threadId?.let { tid ->
            val item = threadItems.firstOrNull { item ->
                val data = item.data
                data is CircleArticle && data.id == tid
            }
            item?.let {
                loadData?.invoke()
            }
        }
    }

    fun removeThreadById(threadId: Long, updateUi: (() -> Unit)?) {
        threadItems.removeItemIf({ isSameArticle(threadId, it) }, updateUi)
    }

    /**
     * Items whose data is not a CircleArticle give a null id, so they never match.
     */
    private fun isSameArticle(threadId: Long, it: FeedItem<*>) = (it.data as? CircleArticle)?.id == threadId

    fun removeThreadAt(position: Int, updateUi: (() -> Unit)?) {
        // A position outside the list is ignored, and updateUi is not called in that case.
        if (position in threadItems.indices) {
            threadItems.removeAt(position)
            updateUi?.invoke()
        }
    }

    fun updateLikeState(article: CircleArticle, updateLikeStateById: ((likeDto: CommentLikeDto) -> Unit)?) {
        // The callback first notifies the caller and then writes the like state into the cached
        // threadItems, so a later rebuild of the feed shows the same state.
        LikeStateHelper.sendLikeRequest(article.createLikeDto { _, likeDto ->
            updateLikeStateById?.invoke(likeDto)
            threadItems.applyLikeState(article, likeDto)
        }, likeFlow, viewModelScope)
    }

    fun bindSortCircleAdapter(circleThreadAdapter: CircleFeedImpressionAdapter) {
        // Only the first SmallBanner row is refreshed, because the loop breaks after the first
        // match.
        for (index in circleThreadAdapter.data.indices) {
            if (circleThreadAdapter.data[index].itemType == ItemType.SmallBanner) {
                circleThreadAdapter.notifyItemChanged(index)
                break
            }
        }
    }

    fun handleFollowPopular(lifecycleScope: LifecycleCoroutineScope, threadId: Long, callback: ((result: Result<Boolean>) -> Unit)?) {
        // The request runs on IO inside the caller's lifecycle scope, so it is cancelled with that
        // lifecycle rather than with viewModelScope. The callback is switched back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val data = commonRepository.followSb(threadId)
            withContext(Dispatchers.Main) {
                callback?.invoke(data)
            }
        }
    }

    fun handleUnFollowPopular(lifecycleScope: LifecycleCoroutineScope, threadId: Long, callback: ((result: Result<Boolean>) -> Unit)?) {
        lifecycleScope.launch(Dispatchers.IO) {
            val data = commonRepository.unfollowSb(threadId)
            withContext(Dispatchers.Main) {
                callback?.invoke(data)
            }
        }
    }

    fun getExploreState(): ExploreState = exploreState

    fun getCircleList(): List<CircleInfoDTO>? = recommendCircles

    fun setCircleList(circleList: List<CircleInfoDTO>?) {
        this.recommendCircles = circleList
    }

    private fun getDefaultSortIndex(): Int = threadsSortHelper.getSortType(1)

    fun isThreadsEmpty(): Boolean = threadsEmpty

    fun isRecommendSkipped(): Boolean = recommendSkipped

    fun setRecommendSkipped(skipped: Boolean) {
        this.recommendSkipped = skipped
    }

    fun joinRecommendCircleList(circleList: List<CircleInfoDTO>) {
        this.circleListTrigger.value = circleList
    }

    fun refreshBanner() {
        bannerLoaded = false
        bannerTrigger.value = Unit
    }

    fun refreshTabs() {
        if (Constants.isExploreTabEnabled()) {
            tabLoaded = false
            tabTrigger.value = Unit
        }
    }

    fun refreshSmallBanner() {
        smallBannerLoaded = false
        smallBannerTrigger.value = Unit
    }

    fun refreshTopics() {
        topicLoaded = false
        topicTrigger.value = Unit
    }

    fun refreshIfLoggedIn() {
        if (!AppComponent.instance.isLoggedIn()) return
        recommendCircleTrigger.value = Unit
    }

    fun refreshSkipRecommend() {
        skipRecommendTrigger.value = Unit
    }

    fun resetLoadedFlags() {
        bannerLoaded = false
        tabLoaded = false
        smallBannerLoaded = false
        topicLoaded = false
        recommendLoaded = false
    }

    fun isFeedReady(): Boolean = canShowFeed()

    private fun canShowFeed(): Boolean {
        // True only when banner, small banner and topic have emitted, tabs have emitted or are
        // disabled, and recommendLoaded is still false. For example, once all four sections have
        // emitted and no thread refresh has finished, this is true. After kocAndThreadsLiveDataOf
        // sets recommendLoaded, it is false until loadThreads(true) or resetLoadedFlags clears
        // that flag.
        return bannerLoaded &&
                (!Constants.isExploreTabEnabled() || tabLoaded) &&
                smallBannerLoaded &&
                topicLoaded &&
                !recommendLoaded
    }

    fun isEmptyAndReady(): Boolean = canShowFeed() && isFeedEmpty()

    fun isFeedEmpty(): Boolean {
        // The tab list is counted only when tabs are enabled, so leftover tabs do not make the
        // feed non-empty while tabs are off.
        return bannerItems.isEmpty() &&
                smallBannerItems.isEmpty() &&
                topicItems.isEmpty() &&
                threadItems.isEmpty() &&
                (!Constants.isExploreTabEnabled() || tabItems.isEmpty())
    }

    fun isFirstPage(): Boolean = pageIndex == 1

    fun getVisibleSectionCount(): Int {
        // Only the banner and tab sections are counted, and the count is 0 until canShowFeed is
        // true. For example, banners present and no tabs gives 1.
        if (!canShowFeed()) return 0
        var count = 0
        if (bannerItems.isNotEmpty()) count++
        if (tabItems.isNotEmpty()) count++
        return count
    }

    /**
     * Unlike getVisibleSectionCount, this ignores the loaded flags and counts all four non-empty
     * sections.
     */
    fun getCellCount(): Int {
        var count = 0
        if (bannerItems.isNotEmpty()) count++
        if (tabItems.isNotEmpty()) count++
        if (smallBannerItems.isNotEmpty()) count++
        if (topicItems.isNotEmpty()) count++
        return count
    }

    /**
     * toMutableList returns a new list, so changes the caller makes do not reach threadItems.
     */
    fun getThreadsSnapshot(): List<FeedItem<*>> = threadItems.toMutableList()

    fun buildBannerItems(): List<BannerSectionItem> {
        return if (bannerItems.isNotEmpty()) {
            // Each build method returns either one section item wrapping a copy of its list, or an
            // empty list when there is nothing to show.
            listOf(BannerSectionItem(BannerSectionData(bannerItems.toMutableList())))
        } else {
            ArrayList()
        }
    }

    fun buildTabSection(): List<TabSectionItem> {
        // buildTabItems returns null for no tabs, and that null ends up as an empty section list
        // here.
        val list = buildTabItems(tabItems)
        return if (!list.isNullOrEmpty()) {
            listOf(TabSectionItem(TabSectionData(list)))
        } else {
            ArrayList()
        }
    }

    fun buildTopicSection(): List<TopicSectionItem> {
        return if (topicItems.isNotEmpty()) {
            listOf(TopicSectionItem(TopicSectionData(topicItems.toMutableList())))
        } else {
            ArrayList()
        }
    }

    fun buildSmallBannerSection(): List<SmallBannerSectionItem> {
        // Positions are renumbered from 0 before the copy is made, so they match the order that is
        // displayed.
        smallBannerItems.forEachIndexed { index, smallBannerItem -> smallBannerItem.position = index }
        return if (smallBannerItems.isNotEmpty()) {
            listOf(SmallBannerSectionItem(SmallBannerSectionData(smallBannerItems.toMutableList())))
        } else {
            ArrayList()
        }
    }

    private fun appendThreads(threadsList: List<CircleArticle>?) {
        if (!threadsList.isNullOrEmpty()) {
            // The processed result is appended to the existing list rather than replacing it. A
            // null or empty page leaves threadItems unchanged.
            threadItems.addAll(threadItems.feedItemsForMerge().plus(threadsList.toFeedItems()).processFeedItems())
        }
    }

    private fun applyThreadsAndRankings(
        topCreatorList: List<TopCreatorItem>?,
        activeRankingList: List<TopCreatorItem>?,
        threadsList: List<CircleArticle>?,
    ) {
        val tempThreadsList = mutableListOf<FeedItem<*>>()
        val rankingGroup = buildRankingItems(topCreatorList, activeRankingList)

        if (!threadsList.isNullOrEmpty()) {
            // Every article on a refresh page is flagged as explore before it is converted into a
            // feed item.
            threadsList.forEach { it.isExplore = true }
            val convertedList = threadsList.toFeedItems().toMutableList()
            // The ranking group goes in as the fifth item, or at the end when there are fewer than
            // four threads. With 10 threads, indices 0–3 are threads, 4 is the ranking group and
            // 5–10 are the rest; with 3 threads, the ranking group lands at index 3.
            val rankingIndex = 4
            rankingGroup?.let {
                convertedList.add(rankingIndex.coerceAtMost(convertedList.size), it)
            }

            tempThreadsList.addAll(convertedList)
        } else {
            // With no threads, the feed holds only the ranking group, if there is one.
            rankingGroup?.let { tempThreadsList.add(it) }
        }

        // A refresh replaces the whole thread list, unlike appendThreads.
        threadItems.clear()
        threadItems.addAll(tempThreadsList.processFeedItems())
    }

    private fun buildRankingItems(
        topCreatorList: List<TopCreatorItem>?,
        activeRankList: List<TopCreatorItem>?,
    ): RankingFeedItem? {
        // This returns null only when both lists are null or empty; one non-empty list is enough
        // to build the group.
        return if ((!topCreatorList.isNullOrEmpty()) || (!activeRankList.isNullOrEmpty())) {
            // Positions are 0-based within each list separately.
            topCreatorList?.forEachIndexed { index, topCreatorItem -> topCreatorItem.position = index }
            activeRankList?.forEachIndexed { index, topCreatorItem -> topCreatorItem.position = index }
            RankingFeedItem(RankingData(topCreatorList, activeRankList))
        } else {
            null
        }
    }

    private fun buildTabItems(tabs: List<TabItem>?): List<FeedItem<*>>? {
        if (tabs.isNullOrEmpty()) return null
        val list = mutableListOf<FeedItem<*>>()
        // Size 0 cannot reach this when, because of the early return. One or two tabs become fixed
        // tabs with dividers between them: 2 tabs give Fixed, Divider, Fixed, and 1 tab gives a
        // single Fixed. Three or more tabs become scrollable tabs with no dividers, and each tab
        // records the total count.
        when (val size = tabs.size) {
            in 0..2 -> {
                tabs.forEachIndexed { index, item ->
                    item.tabCount = size
                    list.add(FixedTabFeedItem(item))
                    if (index < size - 1) {
                        list.add(TabDividerFeedItem(TabItem()))
                    }
                }
            }

            else -> {
                tabs.forEach { item ->
                    item.tabCount = size
                    list.add(ScrollableTabFeedItem(item))
                }
            }
        }
        return list
    }

    fun loadThreads(isRefresh: Boolean) {
        val sortType = getDefaultSortIndex()
        if (isRefresh) {
            // A refresh always requests page 1, clears recommendLoaded so canShowFeed can turn
            // true again, and does not check loadingMore.
            pageIndex = 1
            recommendLoaded = false
            kocAndThreadsTrigger.value = ThreadsPageParams(1, sortType)

            return
        }

        // A load-more call is ignored while another one is still in flight.
        if (!loadingMore) {
            loadingMore = true
            pageIndex++
            val lastTid = (threadItems.last().data as? CircleArticle)?.id ?: 0L
            threadsRecommendMoreTrigger.value =
                ThreadsPageParams(pageIndex, sortType, lastTid = lastTid)
        }
    }

    /**
     * Shows another page of the threads (a sort tab): the threads load again from page 1, and
     * [updateUi] runs once the old ones are gone.
     */
    fun switchThreadsPage(position: Int, updateUi: (() -> Unit)?) {
        threadItems.clear()
        updateUi?.invoke()
        loadThreads(isRefresh = true)
    }

    fun showSortMenu(
        view: View,
        currentSortBean: ThreadsSortBean,
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        updateUiForPreLoad: (() -> Unit)?,
        loadThreadsSortData: (() -> Unit)?,
    ) {
        // The label is switched to its expanded state before the popup opens, and both cancel and
        // dismiss switch it back.
        updateSortLabelUi?.let {
            currentSortBean.isExpandUp = true
            it.invoke(currentSortBean)
        }
        threadsSortHelper.showSortPopup(
            anchorView = view,
            currentSort = currentSortBean,
            onSelect = {
                onSortSelected(loadThreadsSortData, updateSortLabelUi, updateUiForPreLoad, it)
            },
            onCancel = {
                onSortCancel(updateSortLabelUi, currentSortBean)
            },
            onDismiss = {
                onSortDismiss(updateSortLabelUi, currentSortBean)
            }
        )
    }

    private fun onSortSelected(
        loadThreadsSortData: (() -> Unit)?,
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        updateUiForPreLoad: (() -> Unit)?,
        selectSortType: ThreadsSortBean,
    ) {
        // ThreadsSortHelper decides whether and when each callback runs. preLoadData clears the
        // current threads, and loadData is the caller's own loader.
        threadsSortHelper.selectSort(
            selectSortBean = selectSortType,
            preLoadData = {
                resetThreadsAndReload(updateSortLabelUi, selectSortType, updateUiForPreLoad)
            },
            loadData = loadThreadsSortData
        )
    }

    private fun resetThreadsAndReload(
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        bean: ThreadsSortBean,
        updateUiForPreLoad: (() -> Unit)?,
    ) {
        updateSortLabelUi?.invoke(bean)
        // The list is cleared before updateUiForPreLoad, so the UI renders an empty thread list
        // while the new sort loads.
        threadItems.clear()
        updateUiForPreLoad?.invoke()
    }

    private fun onSortCancel(
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        bean: ThreadsSortBean,
    ) {
        updateSortLabelUi?.let {
            bean.isExpandUp = false
            it.invoke(bean)
        }
    }

    private fun onSortDismiss(
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        bean: ThreadsSortBean,
    ) {
        updateSortLabelUi?.let {
            bean.isExpandUp = false
            it.invoke(bean)
        }
    }

    private fun CoroutineScope.createTopCreatorDeferred(): Deferred<CommonListData<TopCreatorItem>?>? {
        // This returns null when KocConfig is disabled, so the await in handleKocAndThreadsList
        // yields null and no ranking is built. The async job is a child of the receiver scope.
        if (KocConfig.isEnabled()) {
            return async {
                val result = exploreRepository.queryTopCreatorList()
                // A failed request becomes null, so the ranking data is simply missing and the
                // thread refresh still succeeds.
                if (result is Result.Success) result.data else null
            }
        }
        return null
    }

    private fun CoroutineScope.createActiveRankingDeferred(): Deferred<List<TopCreatorItem>?>? {
        if (KocConfig.isEnabled()) {
            return async {
                // At most five entries are requested.
                val result = exploreRepository.queryActiveRankingList(5)
                if (result is Result.Success) {
                    val list = result.data
                    var index = 0
                    // 前5名显示排名，排名从1开始
                    while (index < list.size && index < 5) {
                        val item = list[index]
                        item.showRank = true
                        index++
                        item.setRank(index)
                    }
                    list
                } else {
                    null
                }
            }
        }
        return null
    }

    private suspend fun fetchThreadsList(params: ThreadsPageParams): List<CircleArticle>? {
        // Only one side of the pair is non-null. A failure leaves the list null and leaves
        // threadsEmpty at the false value set earlier in handleKocAndThreadsList.
        val (first, second) = getThreadsRecommendListResult(params)
        var list: List<CircleArticle>? = null
        if (first is Result.Success) {
            list = first.data.articles
            threadsEmpty = list.isNullOrEmpty()
        }
        if (second is Result.Success) {
            list = second.data.items
            threadsEmpty = second.data.isLastPage
        }
        return list
    }

    private suspend fun getThreadsRecommendList(params: ThreadsPageParams): Result<CommonListData<CircleArticle>> {
        // The sort type is sent as both sortType and type, and the page number comes from params.
        return exploreRepository.getArticleRecommendListResult(ThreadsParams(pageNo = params.page, sortType = params.sortType, type = params.sortType, pageSize = params.limit))
    }

    private suspend fun getThreadsListByLastTid(lastTid: Long, limit: Int): Result<ThreadsPage> {
        return exploreRepository.getHomeRecommendListResult(lastTid, limit)
    }

    /** 合并【精选用户】及【推荐列表】请求及处理*/
    private suspend fun handleKocAndThreadsList(params: ThreadsPageParams) {
        // coroutineScope waits for all three async children, so the three requests run
        // concurrently and a thrown exception in any child cancels the others.
        coroutineScope {
            val topCreatorDeferred = createTopCreatorDeferred()
            val activeRankingDeferred = createActiveRankingDeferred()
            // This is reset before fetching, so a failed thread request reports a non-empty
            // result.
            threadsEmpty = false

            val threadsListDeferred = async { fetchThreadsList(params) }

            val topCreatorList = topCreatorDeferred?.await()
            val activeRankingList = activeRankingDeferred?.await()
            val threadsList = threadsListDeferred.await()

            // The merge is applied on the Main dispatcher, the same as the load-more path, so
            // threadItems is changed on the main thread.
            withContext(Dispatchers.Main) {
                applyThreadsAndRankings(topCreatorList?.items, activeRankingList, threadsList)
            }
        }
    }

    /**
     * Logged-out users get Idle and no request is made, so recommendLoaded is left unchanged.
     * params is non-null because loadThreads is the only code that sets this trigger.
     */
    private fun kocAndThreadsLiveDataOf(params: ThreadsPageParams?): LiveData<Result<Boolean>> {
        return liveData(
            Dispatchers.IO
        ) {
            //未登录不请求推荐列表
            if (!AccountHelper.isLoggedIn()) {
                emit(Result.Idle)
                return@liveData
            }
            emit(Result.Loading)

            handleKocAndThreadsList(params!!)

            // Success carries threadsEmpty even when the thread request failed. recommendLoaded is
            // set only after the emit.
            emit(
                Result.Success(
                    threadsEmpty
                )
            )
            recommendLoaded = true
        }
    }

    private val bannerLiveDataOf: (input: Unit) -> LiveData<Result<List<BannerItem>>> = {
        liveData(
            Dispatchers.IO,
        ) {
            // A failure keeps the previous banners, but bannerLoaded is still set, so canShowFeed
            // does not wait forever on a failed section.
            val it = exploreRepository.queryBannerList()
            if (it is Result.Success) {
                bannerItems.clear()
                bannerItems.addAll(it.data)
            }
            emit(it)
            bannerLoaded = true
        }
    }

    private val exploreTabLiveDataOf: (input: Unit) -> LiveData<Result<List<TabItem>>> = {
        liveData(
            Dispatchers.IO,
        ) {
            val it = exploreRepository.queryTabList()
            if (it is Result.Success) {
                tabItems.clear()
                tabItems.addAll(it.data)
            }
            emit(it)
            tabLoaded = true
        }
    }

    private val smallBannerLiveDataOf: (input: Unit) -> LiveData<Result<List<SmallBannerItem>>> = {
        liveData(
            Dispatchers.IO,
        ) {
            val it = exploreRepository.querySmallBannerList()
            if (it is Result.Success) {
                // At most six small banners are kept; with 9 returned, only the first 6 are kept.
                val artLabel: List<SmallBannerItem> = if (it.data.size > 6) {
                    it.data.subList(0, 6)
                } else it.data
                smallBannerItems.clear()
                smallBannerItems.addAll(artLabel)
            }
            emit(it)
            smallBannerLoaded = true
        }
    }

    private val trendingTopicLiveDataOf: (input: Unit) -> LiveData<Result<CommonListData<TopicItem>?>> =
        {
            liveData(
                Dispatchers.IO,
            ) {
                val it = exploreRepository.queryTrendingTopicList()
                if (it is Result.Success) {
                    // A success with null data or null items still clears the topics.
                    val topItems = it.data?.items
                    topicItems.clear()
                    if (topItems != null) {
                        topicItems.addAll(topItems)
                    }
                }
                emit(it)
                topicLoaded = true
            }
        }

    private val threadsRecommendMoreLiveDataOf: (input: ThreadsPageParams?) -> LiveData<Result<Any?>> =
        { params ->
            liveData(
                Dispatchers.IO,
            ) {
                emit(Result.Loading)
                // Each branch decrements pageIndex on failure, appends on Main and clears
                // loadingMore, so a later loadThreads(false) can retry the same page.
                val (res, _more) = getThreadsRecommendListResult(params!!)
                var list: List<CircleArticle>? = null
                if (res != null) {
                    if (res is Result.Success) {
                        list = res.data.articles
                        threadsEmpty = list.isNullOrEmpty()
                    } else {
                        pageIndex--
                    }
                    withContext(Dispatchers.Main) { appendThreads(list) }
                    emit(res)
                    loadingMore = false
                } else if (_more != null) {
                    if (_more is Result.Success) {
                        list = _more.data.items
                        threadsEmpty = _more.data.isLastPage
                    } else {
                        pageIndex--
                    }
                    withContext(Dispatchers.Main) { appendThreads(list) }
                    emit(_more)
                    loadingMore = false
                } else {
                    // When neither paging path produced a result, a Failure with an empty message
                    // is emitted.
                    pageIndex--
                    emit(Result.Failure(Exception("")))
                    loadingMore = false
                }
            }
        }

    private val recommendCircleLiveDataOf: (input: Unit) -> LiveData<Result<List<CircleInfoDTO>>> =
        {
            liveData(Dispatchers.IO) {
                emit(Result.Loading)
                val it = exploreRepository.getRecommendCircleList()
                if (it is Result.Success) {
                    // Every returned circle is pre-checked before it is emitted.
                    it.data.forEach { circleInfo -> circleInfo.isChecked = true }
                }
                emit(it)
            }
        }

    private val joinRecommendCircleLiveDataOf: (input: List<CircleInfoDTO>?) -> LiveData<Result<String>> =
        { circleList ->
            liveData(Dispatchers.IO) {
                emit(Result.Loading)
                // The list is non-null because joinRecommendCircleList, the only code that sets
                // this trigger, takes a non-null list.
                val result = exploreRepository.joinRecommendCircleList(circleList!!)
                emit(result)
            }
        }

    private val skipRecommendLiveDataOf: (input: Unit) -> LiveData<Result<String>> =
        {
            liveData(Dispatchers.IO) {
                emit(Result.Loading)
                // The skip request sends no circle data, and its result is emitted unchanged after
                // Loading.
                val it = exploreRepository.skipRecommendCircleList()
                emit(it)
            }
        }
}
