/*
 * Builds a scrolling explore feed from five adapters chained on one RecyclerLoadController, and
 * turns their click, follow, like and sort callbacks into navigation, analytics and
 * ExploreViewModel calls. onViewInflated sets up the list, the listeners, the observers and the
 * controller, then loadData asks the view model for fresh data for every section. Each section's
 * LiveData result goes to an on...StateChanged handler, which refills one adapter, adjusts spacing
 * and updates the state view. LiveDataBus events either patch the threads adapter in place or
 * start a reload. Delayed work runs on one main-thread Handler, and onDestroyView cancels it.
 */
package com.dalreren.perftest

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.FollowState
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle

/**
 * The fragment passes itself into each adapter it builds, and applySortType sets it as the
 * binding's listener, so adapter and layout callbacks land in the overrides below.
 */
class ExploreFragment : BaseFragment<FragmentExploreBinding>(), CircleEventListener {
    /**
     * The view model is scoped to the fragment, so it outlives a destroyed view, unlike the
     * adapter and controller fields below.
     */
    private val viewModel by viewModels<ExploreViewModel>()

    /**
     * Adapters exist only between setupScrollController and onDestroyView, and callers reach them
     * through ?. so that events arriving outside that window do nothing.
     */
    private var bannerAdapter: BannerAdapter? = null
    private var sortAdapter: SortAdapter? = null
    private var popularAdapter: PopularAdapter? = null
    private var smallBannerAdapter: SmallBannerAdapter? = null
    private var threadsAdapter: ExploreThreadsAdapter? = null
    private var scrollController: RecyclerLoadController? = null

    /**
     * Runnables posted to the main looper outlive the view unless they are removed, which is why
     * onDestroyView cancels every field below.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each field holds the last task of its kind; a new post first removes the previous one, so at
     * most one task of each kind is pending.
     */
    private var resumeRunnable: Runnable? = null
    private var recommendRunnable: Runnable? = null
    private var stateRunnable: Runnable? = null
    private var scrollRunnable: Runnable? = null

    private var itemDecoration: SpacingItemDecoration? = null

    /**
     * Written only by applySortType and read by isSortLabelDisplayed; it is true only when the
     * caller asked for the label and a sort bean was resolved.
     */
    private var isSortLabelShown = false
    /**
     * Set once per fragment instance and never cleared in onDestroyView, so a rebuilt view in the
     * same instance cannot post the tips again.
     */
    private var hasResumed = false

    override fun getLabel(): String = "Homepage_ExploreDetails"
    override fun getLayoutId(): Int = R.layout.fragment_explore

    /**
     * Pending runnables capture the binding, so they are removed before the references are
     * dropped. The adapters are then nulled, and later callbacks that use ?. skip them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        resumeRunnable?.let { mainHandler.removeCallbacks(it) }
        recommendRunnable?.let { mainHandler.removeCallbacks(it) }
        stateRunnable?.let { mainHandler.removeCallbacks(it) }
        scrollRunnable?.let { mainHandler.removeCallbacks(it) }
        resumeRunnable = null
        recommendRunnable = null
        stateRunnable = null
        scrollRunnable = null
        bannerAdapter = null
        sortAdapter = null
        popularAdapter = null
        smallBannerAdapter = null
        threadsAdapter = null
        scrollController = null
        itemDecoration = null
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume of this instance can post the tips, 400 ms later. The shared flag
        // is cleared when the task is posted, not when it runs.
        if (!hasResumed) {
            hasResumed = true
            if (FeatureToggles.shouldShowFeatureTips()) {
                FeatureToggles.setFeatureTipsPending(false)
                resumeRunnable?.let { mainHandler.removeCallbacks(it) }
                val runnable = Runnable { showFeatureTips() }
                mainHandler.postDelayed(runnable, 400L)
                resumeRunnable = runnable
            }
        }
    }

    /**
     * Returns early when the anchor, the sort or the binding is null. The binding is captured at
     * show time for the selection callback, which applies the picked sort with fromSelection true
     * and so shows the label.
     */
    override fun onSortMenuShow(
        anchor: ConstraintLayout?,
        currentSort: ThreadsSortBean?
    ) {
        if (anchor == null || currentSort == null) return
        val binding = mBinding ?: return
        viewModel.showSortMenu(
            anchor,
            currentSort,
            { sort -> applySortType(binding, sort, true) },
            { onSortMenuDismissed() },
            { onSortMenuOpened() }
        )
    }

    /**
     * Observers are registered before setupScrollController builds the adapters. Handlers use ?.
     * on adapters, so a result delivered while an adapter is still null is dropped for that
     * adapter.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentExploreBinding) {
        setupList(binding)
        setupListeners(binding)
        observeViewModel(binding)
        setupScrollController(binding)
        loadData(binding, showLoading = true)
        viewModel.refreshIfLoggedIn()
    }

    /**
     * Rebroadcasts the full-screen flag on a bus key so that other observers can react to video
     * full-screen changes.
     */
    override fun onFullScreenCallback(fullScreen: Boolean) {
        super.onFullScreenCallback(fullScreen)
        LiveDataBus.getLiveData("event_state_full_screen_video").postEvent(fullScreen)
    }

    override fun onRefresh() {
        super.onRefresh()
    }

    override fun getThreadSource(): VideoActionListener =
        videoActionCallback

    override fun onBannerClick(banner: BannerItem, position: Int) {
        // An empty url is treated like null. The recommended-article event is logged only when a
        // url exists, but the thread-entry event below is logged on every click. Positions are
        // reported 1-based: position 0 logs 1.
        val url = banner.url?.takeIf { it.isNotEmpty() }
        if (url != null) {
            UrlUtils.openUrl(requireContext(), url)
            Analytics.logEvent(
                "logEventRecommendedArticleEntry",
                "screen_name" to getLabel(),
                "destination" to banner.destination,
                "position" to position + 1
            )
        }
        Analytics.logEvent(
            "logEventClickThreadEntry",
            "screen_name" to getLabel(),
            "thread_id" to banner.threadId,
            "entry_position" to "ExploreDetails_RecommendBanner"
        )
    }

    override fun onArticleClick(article: CircleArticle, position: Int) {
        CircleNavigator.openArticleDetail(requireContext(), article.id, article.type)
        // buildArticleEventParams returns a list that is appended to here. The topic is added only
        // when getTopic is non-null, and the list is spread into logEvent as varargs.
        val params = buildArticleEventParams(article)
        params.add("screen_name" to getLabel())
        article.getTopic()?.let { params.add("topic" to it) }
        params.add("entry_position" to "ExploreDetails_Card")
        params.add("position" to position + 1)
        Analytics.logEvent("logEventClickThreadEntry", *params.toTypedArray())
    }

    override fun onArticleLike(article: CircleArticle) {
        // Likes are dropped while login is needed. The view model reports the new state through
        // handleLikeUpdate.
        if (CircleNavigator.isLoginNeeded()) return
        viewModel.updateLikeState(article) { handleLikeUpdate(it) }
    }

    override fun onTopicClick(item: TopicItem) {
        CircleNavigator.openTopic(requireContext(), item, getLabel())
    }

    override fun onExplorePopularClick(item: TopCreatorItem, position: Int) {
        // Only the creator's userId is used; position plays no part in the navigation.
        openCircleOrUser(item.userId)
    }

    override fun onExploreBannerClick(item: SmallBannerItem, position: Int) {
        val link = item.link ?: return
        UrlUtils.openUrl(requireContext(), link)
    }

    override fun onUserClick(userId: Long) {
        openCircleOrUser(userId)
    }

    /**
     * Both follow calls run in the fragment's lifecycleScope, so they are cancelled when the
     * fragment is destroyed, not when only its view is. The adapter's callback receives the
     * result.
     */
    override fun onUnfollow(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {
        viewModel.handleUnFollowPopular(lifecycleScope, userId, callback)
    }

    override fun onFollow(userId: Long, position: Int, callback: (Result<Boolean>) -> Unit) {
        viewModel.handleFollowPopular(lifecycleScope, userId, callback)
    }

    override fun onCircleItemClick(circle: CircleInfoDTO?, position: Int) {
        // A null circle still opens circle detail, with id -1, and logs a null name.
        val id = circle?.id ?: -1L
        CircleNavigator.openCircleDetail(requireContext(), id)
        logCircleEntry(position, id, circle?.name)
    }

    override fun onCircleInfoClick(circle: CircleInfoDTO, position: Int) {
        super.onCircleInfoClick(circle, position)
    }

    override fun onTimeRangeChanged(selectValue: Long?, startTime: Long?, endTime: Long?) {
        super.onTimeRangeChanged(selectValue, startTime, endTime)
    }

    override fun onThreadsPageChanged(position: Int) {
        // The interaction time is recorded before the page switch. When the switch completes, the
        // callback pushes the new thread snapshot into the adapter.
        LastActionTime.update(System.currentTimeMillis())
        viewModel.switchThreadsPage(position) { refreshRecommend() }
    }

    override fun onPublishClick() {
        PublishHelper.start()
    }

    /**
     * Reflects the value set by the most recent applySortType call.
     */
    override fun isSortLabelDisplayed(): Boolean {
        return isSortLabelShown
    }

    override fun onViewAllTopicsClick() {
        RouterHelper.build("topic/list").navigate(context)
        Analytics.logEvent(
            "logEventViewAllTopics",
            "screen_name" to getLabel(),
            "button_name" to "All topics"
        )
    }

    override fun onFollowStateChanged(state: FollowState) {
    }

    override fun getThreadStyle(): Int {
        return super.getThreadStyle()
    }

    /**
     * In the domestic environment the raw, 0-based index is logged as position, unlike the 1-based
     * positions logged elsewhere. Otherwise a quick-function event with the tab name is logged.
     * Nothing is logged for a null tab.
     */
    override fun onExploreTabSelected(tab: ExploreTabInfo?, index: Int) {
        if (tab != null) {
            if (NetworkEnvironment.HELPER.isDomesticEnvironment()) {
                Analytics.logEvent(
                    "logEventHomepageMiniBannerEntry",
                    "destination" to tab.link,
                    "title" to tab.name,
                    "position" to index
                )
            } else {
                Analytics.logEvent(
                    "logEventQuickFunctionEntry",
                    "screen_name" to getLabel(),
                    "button_name" to tab.name
                )
            }
        }
        // A tab with needLogin exactly false opens without a check, while needLogin true or null
        // requires that no login be needed. A null tab passes only that second test, and then
        // stops at the null link.
        if (tab?.needLogin == false || !CircleNavigator.isLoginNeeded()) {
            val link = tab?.link
            if (link != null) {
                val uri = Uri.parse(link)
                // The link must parse and pass isSafeUrl in quiet mode before a web page is
                // opened; otherwise the tap does nothing.
                if (UrlUtils.isSafeUrl(uri, quiet = true)) {
                    WebPageLauncher.openWebPage(requireContext(), link, null)
                }
            }
        }
    }

    override fun onAttachmentClick(attachment: AttachmentInfoDTO?, view: ImageView?) {
        super.onAttachmentClick(attachment, view)
    }

    override fun onArticleImageClick(article: CircleArticle, view: ImageView?, position: Int) {
        // requireActivity throws when the fragment is not attached, so detached clicks are dropped
        // first. A null attachment group passes a null first element through to the preview.
        if (!isAdded) return
        CircleNavigator.openImagePreview(
            requireActivity(),
            article.getAttachmentGroups()?.first,
            view,
            position
        )
    }

    override fun shouldShowVerifiedBadge(verified: Boolean): Boolean {
        return super.shouldShowVerifiedBadge(verified)
    }

    override fun openLink(source: String, link: String) {
        super.openLink(source, link)
    }

    override fun showMergedDiscussionTips(anchor: View) {
        super.showMergedDiscussionTips(anchor)
    }

    override fun showFeaturedTips(anchor: View) {
        super.showFeaturedTips(anchor)
    }

    override fun isEmptyContent(content: String?): Boolean {
        return super.isEmptyContent(content)
    }

    private fun setupList(binding: FragmentExploreBinding) {
        // The decoration is kept in itemDecoration so that updateSpacing can change its spacing as
        // sections load.
        val decoration = SpacingItemDecoration(requireContext(), 1).setSpanCount(2)
        binding.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(decoration)
            RecyclerViewUtils.applyDefaults(this)
        }
        itemDecoration = decoration
        // Binds the view model's current sort at start-up with the label hidden.
        applySortType(binding, null, false)
    }

    private fun setupListeners(binding: FragmentExploreBinding) {
        // Retry from the empty or error state reloads with the loading state. A pull-to-refresh
        // reloads while the current content stays on screen.
        binding.stateView.setEmptyRetry { loadData(binding, showLoading = true) }
        binding.stateView.setErrorRetry { loadData(binding, showLoading = true) }
        binding.refreshLayout.setRefreshEnabled(true)
        // Load-more on the refresh layout is off; paging runs through RecyclerLoadController's
        // loadingMore callback instead.
        binding.refreshLayout.setLoadMoreEnabled(false)
        binding.refreshLayout.setOnRefreshListener { loadData(binding, showLoading = false) }
    }

    private fun observeViewModel(binding: FragmentExploreBinding) {
        // The explore state gets a reload callback that skips the loading state, plus a context
        // provider that may return null once the fragment is detached.
        viewModel.getExploreState().attach(
            viewModel,
            lifecycle,
            childFragmentManager,
            { context },
            { loadData(binding, false) }
        )

        viewModel.bannerLiveData.observe(viewLifecycleOwner) { state ->
            onBannerStateChanged(binding, state)
        }
        viewModel.exploreTabLiveData.observe(viewLifecycleOwner) { state ->
            onTabStateChanged(binding, state)
        }
        // smallBannerLiveData feeds onPopularStateChanged, which fills popularAdapter from
        // buildSmallBannerSection.
        viewModel.smallBannerLiveData.observe(viewLifecycleOwner) { state ->
            onPopularStateChanged(binding, state)
        }
        // trendingTopicLiveData feeds onSmallBannerStateChanged, which fills smallBannerAdapter
        // from buildTopicSection.
        viewModel.trendingTopicLiveData.observe(viewLifecycleOwner) { state ->
            onSmallBannerStateChanged(binding, state)
        }
        viewModel.kocAndThreadsLiveData.observe(viewLifecycleOwner) { state ->
            onThreadsStateChanged(binding, state)
        }
        viewModel.threadsRecommendMoreListLiveData.observe(viewLifecycleOwner) { state ->
            onRecommendMoreChanged(state)
        }
        viewModel.recommendCircleListLivData.observe(viewLifecycleOwner) { state ->
            onRecommendCircleChanged(state)
        }
        viewModel.joinRecommendCircleListLiveData.observe(viewLifecycleOwner) { state ->
            handleJoinResult(state)
        }
        // Skip results are observed but handled by a no-op.
        viewModel.skipRecommendCircleListLiveData.observe(viewLifecycleOwner) { state ->
            ignoreState(state)
        }

        // Bus observers are tied to the view lifecycle, so they stop with the view. Payloads
        // arrive untyped, and each handler casts them and ignores a mismatch.
        LiveDataBus.getLiveData("event_article_delete_or_block").observeEvent(viewLifecycleOwner) {
            handleArticleDeleteEvent(it)
        }
        LiveDataBus.getLiveData("event_home_explore_threads_item_hide_state")
            .observeEvent(viewLifecycleOwner) { handleThreadHideStateEvent(it) }
        LiveDataBus.getLiveData("event_article_comment_change").observeEvent(viewLifecycleOwner) {
            handleArticleCommentChange(it)
        }
        LiveDataBus.getLiveData("event_explore_recommend_banner_update")
            .observeEvent(viewLifecycleOwner) { handleRecommendBannerUpdate(it) }
        LiveDataBus.getLiveData("event_update_all_thread_list").observeEvent(viewLifecycleOwner) {
            reloadAllThreadsEvent(binding, it)
        }
        LiveDataBus.getLiveData("event_home_click_to_top").observeEvent(viewLifecycleOwner) {
            handleScrollToTopEvent(binding, it)
        }
        LiveDataBus.getLiveData("event_home_explore_sort_helper").observeEvent(viewLifecycleOwner) {
            handleSortHelperEvent(binding, it)
        }
        LiveDataBus.getLiveData("event_edit_article").observeEvent(viewLifecycleOwner) {
            handleEditArticleEvent(binding, it)
        }
        LiveDataBus.getLiveData("event_article_like_change").observeEvent(viewLifecycleOwner) {
            handleArticleLikeEvent(it)
        }
    }

    private fun setupScrollController(binding: FragmentExploreBinding) {
        bannerAdapter = BannerAdapter(this)
        sortAdapter = SortAdapter(this)
        popularAdapter = PopularAdapter(this)
        smallBannerAdapter = SmallBannerAdapter(this)
        threadsAdapter = ExploreThreadsAdapter(viewLifecycleOwner, this)

        // loadingMore asks for the next threads page only when the recommend-skipped flag is
        // clear, so paging pauses while a sort-menu reload is in flight.
        scrollController = RecyclerLoadController(
            binding.list,
            showFullScreenState = false,
            retry = null,
            loadingMore = {
                if (!viewModel.isRecommendSkipped()) {
                    disableRefreshing()
                }
            }
        ).apply {
            scrollCallback = { first, last ->
                onVisibleRangeChanged(binding, first, last)
            }
            // Adapters are chained in this order, so positions run banner, sort, popular, small
            // banner and then threads. onVisibleRangeChanged and scrollToLastPosition treat
            // positions from getCellCount() onward as threads.
            bannerAdapter?.let { addAdapter(it) }
            sortAdapter?.let { addAdapter(it) }
            popularAdapter?.let { addAdapter(it) }
            smallBannerAdapter?.let { addAdapter(it) }
            threadsAdapter?.let { addAdapter(it) }
        }
    }

    private fun loadData(binding: FragmentExploreBinding, showLoading: Boolean) {
        if (showLoading) {
            // The state view gets 2 only for first loads and retries. Bus-triggered and
            // pull-to-refresh reloads leave the current state view in place.
            binding.stateView.setState(2)
        }
        viewModel.refreshBanner()
        viewModel.refreshTabs()
        viewModel.refreshSmallBanner()
        viewModel.refreshTopics()
        viewModel.loadThreads(isRefresh = true)
        // The controller is reset after threads are requested with isRefresh true, so paging
        // restarts from the new first page.
        scrollController?.reset()
    }

    // Pushes the current thread list into the threads adapter
    private fun refreshRecommend() {
        threadsAdapter?.updateAdapterData(viewModel.getThreadsSnapshot())
    }

    private fun disableRefreshing() {
        // Despite its name, this requests the following threads page with isRefresh false rather
        // than a refresh.
        viewModel.loadThreads(isRefresh = false)
    }

    private fun openCircleOrUser(userId: Long) {
        // Lite-user ids go to login interception instead of a homepage. Other ids open the
        // homepage with fixed screen-name and entry strings, not getLabel().
        if (LiteUser.isLiteUser(userId)) {
            LoginNavigator.interceptIfNotLoggedIn()
        } else {
            ActivityUtils.openUserHomepageWithLog(
                requireContext(),
                userId,
                "Homepage_HomepageDetails",
                "homepage_popular_item"
            )
        }
    }

    private fun applySortType(
        binding: FragmentExploreBinding,
        sort: ThreadsSortBean?,
        fromSelection: Boolean = false
    ) {
        // A null sort falls back to the view model's sort. For example, a menu pick with
        // fromSelection true shows the label, but the label stays hidden when the view model has
        // no sort either. The binding's listener is reassigned on every call.
        val resolved = sort ?: viewModel.getThreadsSortBean()
        isSortLabelShown = fromSelection && resolved != null
        binding.sortType = resolved
        binding.listener = this
    }

    private fun showFeatureTips() {
        AgreementDialogs.showProfileSheet()
    }

    private fun logCircleEntry(position: Int, circleId: Long, circleName: String?) {
        // The screen name is hard-coded here rather than read from getLabel(), and the position is
        // logged 1-based.
        Analytics.logEvent(
            "logEventCircleDetailEntry",
            "screen_name" to "Homepage_ExploreDetails",
            "circle_id" to circleId,
            "circle_name" to circleName,
            "entry_position" to "ExploreDetails_CardCirclePosition",
            "position" to position + 1
        )
    }

    private fun handleArticleDeleteEvent(payload: Any?) {
        // Non-Long payloads are ignored. The adapter is refreshed only after the view model has
        // removed the thread.
        val id = payload as? Long ?: return
        viewModel.removeThreadById(id) {
            refreshRecommendAfterDelete()
        }
    }

    private fun refreshRecommendAfterDelete() {
        refreshRecommend()
    }

    private fun handleThreadHideStateEvent(payload: Any?) {
        val id = payload as? Long ?: return
        viewModel.removeThreadById(id) {
            refreshRecommendAfterHide()
        }
    }

    private fun refreshRecommendAfterHide() {
        refreshRecommend()
    }

    private fun handleArticleCommentChange(payload: Any?) {
        val pair = payload as? Pair<*, *> ?: return
        // Both pair elements go through Number.toLong, so Int and Long payloads are both accepted
        // for the thread and the count.
        threadsAdapter?.onCommentCountChanged((pair.first as Number).toLong(), (pair.second as Number).toLong())
    }

    private fun handleRecommendBannerUpdate(payload: Any?) {
        // Only an Int payload triggers the rebind; its value is not used, and the view model binds
        // against the live threads adapter.
        if (payload is Int && threadsAdapter != null) {
            viewModel.bindSortCircleAdapter(threadsAdapter!!)
        }
    }

    private fun handleArticleLikeEvent(payload: Any?) {
        // Payloads that are not LikedEventInfo are ignored; a matching event is applied in place
        // without reloading.
        val info = payload as? LikedEventInfo ?: return
        threadsAdapter?.applyLikeEvent(info)
    }

    private fun handleJoinResult(state: Result<*>) {
        // A failed join shows its error. A successful join posts a bus event so that the
        // my-circles section refreshes elsewhere.
        when (state) {
            is Result.Failure -> state.showResultError(null)
            is Result.Success -> {
                LiveDataBus.getLiveData("event_home_explore_refresh_my_circles").postEvent(Unit)
            }
            else -> Unit
        }
    }

    private fun handleEditArticleEvent(binding: FragmentExploreBinding, payload: Any?) {
        // Ignored while the fragment is not visible. A non-Long payload is passed on as a null id,
        // and a full reload without the loading state follows once the view model calls back.
        if (!isVisible) return
        val articleId = payload as? Long
        viewModel.findAndLoadThread(articleId) {
            reloadAfterEdit(binding)
        }
    }

    private fun reloadAfterEdit(binding: FragmentExploreBinding) {
        loadData(binding, showLoading = false)
    }

    private fun handleScrollToTopEvent(binding: FragmentExploreBinding, payload: Any?) {
        // Ignored while not visible. Otherwise the sort is rebound with the label hidden and the
        // list jumps to adapter position 0 at offset 0.
        if (!isVisible) return
        applySortType(binding, null)
        val layoutManager = binding.list.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(0, 0)
    }

    private fun reloadAllThreadsEvent(binding: FragmentExploreBinding, payload: Any?) {
        // The payload is not read; any event on this key reloads every section without the loading
        // state.
        loadData(binding, showLoading = false)
    }

    private fun handleSortHelperEvent(binding: FragmentExploreBinding, payload: Any?) {
        // Payloads other than GlobalSetting are ignored. The sort is reapplied after settings
        // change, with the label hidden.
        val session = payload as? GlobalSetting ?: return
        viewModel.initSettings(session)
        applySortType(binding, null, false)
    }

    /**
     * Maps the visible adapter range onto the thread list, which starts after viewModel.getCellCount()
     * leading cells. With cellCount 4 and 10 threads, first 4 gives index 0 and shows the sort
     * label, first 14 gives index 10 and hides it, and any first below 4 shows it only when last
     * is exactly 14.
     */
    private fun onVisibleRangeChanged(binding: FragmentExploreBinding, first: Int, last: Int) {
        val offset = viewModel.getCellCount()
        val threadCount = viewModel.getThreadsSnapshot().size
        if (first >= offset) {
            val index = first - offset
            if (index in 0 until threadCount) {
                applySortType(binding, null, true)
            } else {
                applySortType(binding, null, false)
            }
        } else {
            val show = last == offset + threadCount
            applySortType(binding, null, show)
        }
    }

    private fun onBannerStateChanged(binding: FragmentExploreBinding, state: Result<*>) {
        // Error passes 5 and Failure passes 0 to updateState, which applies them only when the
        // view model reports empty and ready. Success adjusts spacing before refilling the
        // adapter. The three section handlers below follow the same pattern.
        when (state) {
            is Result.Error -> updateState(binding, 5)
            is Result.Failure -> updateState(binding, 0)
            is Result.Success -> {
                updateSpacing()
                bannerAdapter?.updateAdapterData(viewModel.buildBannerItems())
                updateStateAfterLoad(binding)
            }
            else -> Unit
        }
    }

    private fun onPopularStateChanged(binding: FragmentExploreBinding, state: Result<*>) {
        when (state) {
            is Result.Error -> updateState(binding, 5)
            is Result.Failure -> updateState(binding, 0)
            is Result.Success -> {
                updateSpacing()
                popularAdapter?.updateAdapterData(viewModel.buildSmallBannerSection())
                updateStateAfterLoad(binding)
            }
            else -> Unit
        }
    }

    private fun onTabStateChanged(binding: FragmentExploreBinding, state: Result<*>) {
        when (state) {
            is Result.Error -> updateState(binding, 5)
            is Result.Failure -> updateState(binding, 0)
            is Result.Success -> {
                updateSpacing()
                sortAdapter?.updateAdapterData(viewModel.buildTabSection())
                updateStateAfterLoad(binding)
            }
            else -> Unit
        }
    }

    private fun onSmallBannerStateChanged(binding: FragmentExploreBinding, state: Result<*>) {
        when (state) {
            is Result.Error -> updateState(binding, 5)
            is Result.Failure -> updateState(binding, 0)
            is Result.Success -> {
                updateSpacing()
                smallBannerAdapter?.updateAdapterData(viewModel.buildTopicSection())
                updateStateAfterLoad(binding)
            }
            else -> Unit
        }
    }

    private fun onThreadsStateChanged(binding: FragmentExploreBinding, state: Result<*>) {
        // Every non-Loading result ends the pull-to-refresh spinner, whatever its outcome.
        if (state !is Result.Loading) {
            binding.refreshLayout.finishRefresh()
        }

        when (state) {
            is Result.Error -> {
                // The skipped flag marks a reload started by opening the sort menu. Each terminal
                // branch clears it, so it covers exactly one load.
                if (viewModel.isRecommendSkipped()) {
                    scrollController?.showNoNetwork()
                }
                updateState(binding, 5)
                viewModel.setRecommendSkipped(false)
            }
            is Result.Failure -> {
                if (viewModel.isRecommendSkipped()) {
                    scrollController?.pauseLoading()
                }
                updateState(binding, 0)
                viewModel.setRecommendSkipped(false)
            }
            is Result.Success -> {
                updateSpacing()
                refreshRecommend()
                updateStateAfterLoad(binding)
                // On success, data is read as a Boolean: true restarts paging, and false leaves
                // the controller as it is.
                val hasMore = state.data as Boolean
                if (hasMore) {
                    scrollController?.startLoading()
                }
                // After a sort-menu reload, the list scrolls to the threads start 60 ms later,
                // replacing any pending scroll of that kind.
                if (viewModel.isRecommendSkipped()) {
                    recommendRunnable?.let { mainHandler.removeCallbacks(it) }
                    val runnable = Runnable { scrollToLastPosition(binding) }
                    mainHandler.postDelayed(runnable, 60L)
                    recommendRunnable = runnable
                }
                viewModel.setRecommendSkipped(false)
            }
            else -> Unit
        }
    }

    private fun scrollToLastPosition(binding: FragmentExploreBinding) {
        val layoutManager = binding.list.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(
            viewModel.getCellCount() - if (viewModel.getThreadsSnapshot().isEmpty()) 1 else 0,
            0
        )
    }

    private fun onRecommendMoreChanged(state: Result<*>) {
        // A page failure pauses paging. A page success pushes the new snapshot and resumes paging
        // unless the thread list is empty.
        if (state is Result.Failure) {
            scrollController?.pauseLoading()
        } else if (state is Result.Success) {
            refreshRecommend()
            if (!viewModel.isThreadsEmpty()) {
                scrollController?.startLoading()
            }
        }
    }

    private fun onRecommendCircleChanged(state: Result<*>) {
        if (state is Result.Success) {
            // The circle list is stored in the view model before the explore state is bound, so
            // the binding sees the new list.
            viewModel.setCircleList(state.data as List<CircleInfoDTO>)
            viewModel.getExploreState().bind(lifecycle, childFragmentManager)
        }
    }

    private fun onSortMenuOpened() {
        // Setting the flag first stops loadingMore from paging and makes the next threads result
        // scroll to the threads start. The refresh runs 50 ms later and replaces any pending one.
        viewModel.setRecommendSkipped(true)
        stateRunnable?.let { mainHandler.removeCallbacks(it) }
        val runnable = Runnable { viewModel.loadThreads(isRefresh = true) }
        mainHandler.postDelayed(runnable, 50L)
        stateRunnable = runnable
    }

    private fun onSortMenuDismissed() {
        resetSortMenuDismissed()
    }

    private fun resetSortMenuDismissed() {
        // Resets paging, pushes the current snapshot and then hides the load-more footer, in that
        // order.
        scrollController?.reset()
        refreshRecommend()
        scrollController?.hideLoadMore(true)
    }

    @Suppress("EmptyMethod")
    private fun ignoreState(state: Result<*>) {}

    private fun updateState(binding: FragmentExploreBinding, state: Int) {
        // Error codes reach the state view only when the view model reports empty and ready, so
        // one section failing does not cover content from other sections.
        if (viewModel.isEmptyAndReady()) {
            binding.stateView.setState(state)
        }
        scheduleScrollToTop(binding)
    }

    private fun updateStateAfterLoad(binding: FragmentExploreBinding) {
        // After a success, 1 is shown while the view model still reports empty and ready, and 4
        // otherwise.
        binding.stateView.setState(if (viewModel.isEmptyAndReady()) 1 else 4)
        scheduleScrollToTop(binding)
    }

    private fun scheduleScrollToTop(binding: FragmentExploreBinding) {
        // Nothing is scheduled until the feed is ready and non-empty. The loaded flags are reset
        // before posting, and the 60 ms task replaces any pending scroll.
        if (!viewModel.isFeedReady() || viewModel.isFeedEmpty()) return
        viewModel.resetLoadedFlags()
        scrollRunnable?.let { mainHandler.removeCallbacks(it) }
        val runnable = Runnable { scrollToTop(binding) }
        mainHandler.postDelayed(runnable, 60L)
        scrollRunnable = runnable
    }

    private fun scrollToTop(binding: FragmentExploreBinding) {
        val layoutManager = binding.list.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(0, 0)
    }

    private fun updateSpacing() {
        val visible = viewModel.getVisibleSectionCount()
        // A count of zero leaves the previous spacing unchanged.
        if (visible > 0) {
            itemDecoration?.setSpacing(visible)
        }
    }

    private fun handleLikeUpdate(dto: CommentLikeDto) {
        // Returns when the view is gone. The update is posted to the root view's queue, and the
        // adapter is read again when the task runs, so it is skipped if the adapter was cleared
        // meanwhile.
        val binding = mBinding ?: return
        binding.root.post {
            val adapter = threadsAdapter ?: return@post
            adapter.refreshLikeState(dto.threadId, dto.liked)
        }
    }

    companion object
}
