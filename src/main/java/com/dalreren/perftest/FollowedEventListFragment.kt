/*
 * Shows a paged, pull-to-refresh feed of followed content in a RecyclerView, with nested article
 * and comment screens that each supply their own adapter and paged ViewModel. onViewInflated wires
 * the recycler, listeners, bus events and LiveData observers, then starts the first load. loadData
 * asks listViewModel for a page, and results come back through followedResult or commentResult,
 * which set the state layout, stop the refresh indicator and decide whether to jump to the top.
 * isLoadingMore is written by loadData and read once by scheduleScrollToTop on the next success.
 * Non-empty item changes leave a pending update on the activity-scoped eventViewModel and schedule
 * a delayed refresh on the main handler.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.model.entity.CommentDTO as CommentData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 关注的事件列表 Fragment 基类。
 *
 * 负责列表数据加载、状态处理与分页刷新。
 */
abstract class FollowedEventListFragment<VM : PagedListViewModel<D>, D : Any> :
    BaseBindingFragment<FollowedEventListBinding>(), CircleEventListener {

    /**
     * Scoped to the activity, so pendingEventAction is shared beyond this fragment's view. It is
     * cleared on empty list changes and in onDestroyView.
     */
    protected val eventViewModel: FollowedEventViewModel by activityViewModels()
    /**
     * Main-looper handler that runs only scrollToTopTask. Each post first removes any earlier
     * post, so at most one is pending at a time.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null until setupRecycler runs. Every use goes through ?., so a result handled before
     * then skips the footer calls without failing.
     */
    private var adapterHelper: AdapterHelper? = null
    // Whether the load in flight is a load-more, whose page keeps the list where the user is.
    private var isLoadingMore = false

    /**
     * Supplied by subclasses. The base class reads and writes its items, paging and isLoading flag
     * from the result handlers and from loadData.
     */
    protected abstract val listViewModel: VM

    /**
     * Every list update in the base class goes through setDiffNewData on this adapter.
     */
    protected abstract val listAdapter: BaseFeedAdapter

    /**
     * Posted SCROLL_DELAY ms after a non-empty list change. It only asks the model to refresh and
     * does not touch the RecyclerView.
     */
    private val scrollToTopTask = Runnable { listViewModel.refresh() }

    /**
     * 设置列表数据整理并触发滚动。
     */
    private fun FollowedEventListBinding.submitAndScroll(items: List<D>) {
        // updateItems must run first, because the adapter is then given listViewModel.items rather
        // than the raw list, and the returned position is the smooth-scroll target.
        val position = listViewModel.updateItems(items)
        listAdapter.setDiffNewData(listViewModel.items)
        recyclerView.smoothScrollToPosition(position)
    }

    /**
     * 根据是否还有更多数据决定是否在列表刷新后滚动到顶部。
     */
    private fun FollowedEventListBinding.scheduleScrollToTop() {
        // The commit callback runs only after the diff is applied, so the jump to position 0
        // happens on the new data, and only when the model reports more pages and the page is not
        // a load-more's.
        val commitCallback = if (listViewModel.hasMore() && !isLoadingMore) Runnable { recyclerView.scrollToPosition(0) } else null
        // The flag is read into commitCallback above before it is reset here. Once consumed, the
        // next success is treated as a pull unless loadData sets the flag again. For example, a
        // load-more sets it true, its success skips the jump to 0, and the following refresh can
        // jump again.
        isLoadingMore = false
        listAdapter.setDiffNewData(listViewModel.items, commitCallback)
    }

    /**
     * The bus payload is ignored. A fragment that is not visible keeps its position.
     */
    private fun FollowedEventListBinding.onHomeClickToTop(@Suppress("UNUSED_PARAMETER") ignored: Any) {
        if (isVisible.not()) return
        recyclerView.scrollToPosition(0)
    }

    private fun FollowedEventListBinding.onUserLoginSuccess(@Suppress("UNUSED_PARAMETER") ignored: Any) {
        // Uses the defaults pullTrigger true and forOlder true, so paging and the footer helper
        // are reset and the loading state is shown.
        loadData(this, true, isShowLoading = true)
    }

    private fun FollowedEventListBinding.onUserLoginOut(@Suppress("UNUSED_PARAMETER") ignored: Any) {
        // This is the same state loadData sets when a pull-triggered load finds no logged-in user.
        stateLayout.setState(6)
    }

    private fun FollowedEventListBinding.onFollowListChanged(items: List<D>?) {
        // Changes that arrive while the view is below RESUMED are dropped entirely. Any action
        // stashed earlier stays as it was.
        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (!items.isNullOrEmpty()) {
                // 暂存列表更新动作，并延迟触发刷新
                eventViewModel.pendingEventAction = { submitAndScroll(items) }
                // Removing before posting restarts the delay. A burst of changes 1 s apart
                // therefore produces one refresh, 3000 ms after the last change.
                mainHandler.removeCallbacks(scrollToTopTask)
                mainHandler.postDelayed(scrollToTopTask, SCROLL_DELAY)
            } else {
                // A null or empty list discards any stashed update rather than applying an empty
                // one.
                eventViewModel.pendingEventAction = null
            }
        }
    }

    private fun FollowedEventListBinding.onFollowedResult(result: Result<*>) {
        // Every terminal result stops the pull-to-refresh indicator, errors included.
        if (result !is Result.Loading) {
            refreshLayout.finishRefresh()
        }

        when (result) {
            is Result.Error -> {
                // Shows state 5 only when nothing is on screen. Otherwise the existing items stay
                // visible.
                if (listViewModel.items.isEmpty()) {
                    stateLayout.setState(5)
                }
                listViewModel.isLoading = false
            }

            is Result.Failure -> {
                // A NetworkException switches to state 1 with the no-following hint without
                // checking whether items are already shown.
                when (result.error) {
                    is NetworkException -> {
                        stateLayout.setState(1)
                        stateLayout.setEmptyHints(getString(com.oplus.community.resources.R.string.nova_community_text_no_following))
                    }

                    else -> {
                        if (listViewModel.items.isEmpty()) {
                            stateLayout.setState(0)
                        } else {
                            // With items on screen, other failures only pause the footer loader,
                            // so the list is kept.
                            adapterHelper?.pauseLoading()
                        }
                    }
                }

                listViewModel.isLoading = false
                CommunityLog.d(TAG, "error", result.error)
            }

            is Result.Success -> {
                // 滚动到顶部
                scheduleScrollToTop()

                // The emptiness check runs after the adapter has been handed the model's items.
                // Empty shows state 1 with its default view, and non-empty shows state 4.
                when (listViewModel.items.isEmpty()) {
                    true -> {
                        stateLayout.setState(1)
                        stateLayout.showDefault()
                    }

                    false -> {
                        stateLayout.setState(4)
                    }
                }

                // The success payload of followedResult must be a FollowedPage, or this cast
                // throws.
                if ((result.data as FollowedPage).isLastPage) {
                    adapterHelper?.startLoading()
                }

                // isLoading is cleared only in the Error, Failure and Success branches. Loading
                // and any other result leave it as it was.
                listViewModel.isLoading = false
            }

            else -> {}
        }
    }

    /**
     * Follows the same steps as onFollowedResult, except that failures are not split by
     * NetworkException and success never calls adapterHelper.
     */
    private fun FollowedEventListBinding.onCommentResult(result: Result<*>) {
        if (result !is Result.Loading) {
            refreshLayout.finishRefresh()
        }

        when (result) {
            is Result.Error -> {
                if (listViewModel.items.isEmpty()) {
                    stateLayout.setState(5)
                }
                listViewModel.isLoading = false
            }

            is Result.Failure -> {
                if (listViewModel.items.isEmpty()) {
                    stateLayout.setState(0)
                }

                listViewModel.isLoading = false
                CommunityLog.d(TAG, "error", result.error)
            }

            is Result.Success -> {
                // 滚动到顶部
                scheduleScrollToTop()

                when (listViewModel.items.isEmpty()) {
                    true -> {
                        stateLayout.setState(1)
                        stateLayout.showDefault()
                    }

                    false -> {
                        stateLayout.setState(4)
                    }
                }

                listViewModel.isLoading = false
            }

            else -> {}
        }
    }

    private fun FollowedEventListBinding.bindListeners() {
        // The login prompt does not navigate here. It publishes Unit on the bus for another
        // observer to act on.
        stateLayout.setLoginIn { LiveDataBus.getLiveData("event_home_to_login").setValue(Unit) }
        stateLayout.setEmptyRetry { loadData(this@bindListeners, true, isShowLoading = true) }
        stateLayout.setErrorRetry { loadData(this@bindListeners, true, isShowLoading = true) }
        refreshLayout.apply {
            setEnableRefresh(true)
            // Load-more is off on the refresh layout. Paging to older items runs through the
            // AdapterHelper callback set up in setupRecycler.
            setEnableLoadMore(false)
            setOnRefreshListener {
                // isLoading is set before the request. Passing forOlder as !isEmpty means that
                // with an empty list the page and footer are not reset, and loadPage receives
                // false.
                listViewModel.isLoading = true
                loadData(this@bindListeners, true, listViewModel.isEmpty.not())
            }
        }
    }

    private fun FollowedEventListBinding.setupRecycler() {
        // The helper's callback calls loadData with pullTrigger false. That path is treated as a
        // load-more: no reset, no login check, and isLoadingMore becomes true.
        adapterHelper = AdapterHelper(recyclerView, false, null) { loadData(this@setupRecycler, false) }
            .also { it.addAdapter(listAdapter) }
        recyclerView.addItemDecoration(
            SpacingDecoration(requireContext(), 1).withSpanCount(2)
        )
    }

    /**
     * Loads feed data for this list.
     */
    protected fun loadData(
        binding: FollowedEventListBinding,
        pullTrigger: Boolean,
        forOlder: Boolean = true,
        isShowLoading: Boolean = false
    ) {
        // Only pull-triggered loads reset paging and check login. When forOlder is true the reset
        // happens before the login check, so a logged-out user still gets a reset page and footer.
        if (pullTrigger) {
            if (forOlder) {
                listViewModel.resetPage()
                adapterHelper?.reset()
            }

            if (!AppComponent.instance.isLoggedIn()) {
                binding.stateLayout.setState(6)
                // Returning here skips loadPage and leaves isLoadingMore unchanged.
                return
            }
        }

        if (isShowLoading) {
            binding.stateLayout.setState(2)
        }

        // A load-more (pullTrigger false) sets true, which later stops scheduleScrollToTop from
        // jumping to position 0 on the page it returns.
        isLoadingMore = !pullTrigger
        listViewModel.loadPage(forOlder)
    }

    override fun onArticleClick(article: CircleArticle, position: Int) {
        CircleNavigator.openArticleDetail(requireContext(), article.id, article.type)
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view. Overrides add their
     * own events after calling super.
     */
    protected open fun bindLiveEvents(binding: FollowedEventListBinding) {
        LiveDataBus.getLiveData("event_home_click_to_top").observe(viewLifecycleOwner) {
            binding.onHomeClickToTop(it)
        }

        LiveDataBus.getLiveData("event_user_login_success").observe(viewLifecycleOwner) {
            binding.onUserLoginSuccess(it)
        }

        LiveDataBus.getLiveData("event_user_login_out").observe(viewLifecycleOwner) {
            binding.onUserLoginOut(it)
        }
    }

    /**
     * Both result streams feed the same state layout and isLoading flag, so whichever arrives last
     * decides the visible state.
     */
    protected open fun observeData(binding: FollowedEventListBinding) {
        listViewModel.itemsLiveData.observe(viewLifecycleOwner) {
            binding.onFollowListChanged(it)
        }
        listViewModel.followedResult.observe(viewLifecycleOwner) {
            binding.onFollowedResult(it)
        }
        listViewModel.commentResult.observe(viewLifecycleOwner) {
            binding.onCommentResult(it)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_followed_event_list

    /**
     * setupRecycler runs before the observers are registered, so adapterHelper is set before any
     * result handler uses it. The initial load comes last and shows the loading state.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: FollowedEventListBinding) {
        binding.setupRecycler()
        binding.bindListeners()
        bindLiveEvents(binding)
        observeData(binding)
        loadData(binding, true, isShowLoading = true)
    }

    /**
     * The stashed action holds this view's binding, so it is dropped together with any pending
     * refresh when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 页面销毁后不再执行延迟挂起的刷新动作
        mainHandler.removeCallbacks(scrollToTopTask)
        eventViewModel.pendingEventAction = null
    }

    override fun onResume() {
        super.onResume()
        // Resume is only forwarded to the model. What it does there is up to the model.
        listViewModel.onResume()
    }

    /**
     * 关注的文章列表页
     */
    class FollowedArticleFragment :
        ArticleListFragment<FollowedArticleFragment.FollowedArticleViewModel, CircleArticle>() {
        private val adapter: CircleFeedImpressionAdapter by lazy {
            CircleFeedImpressionAdapter(this, this)
        }

        private fun FollowedEventListBinding.onUpdateAllThreads(@Suppress("UNUSED_PARAMETER") ignored: Any) {
            loadData(this, true)
        }

        /**
         * Acts only while visible. A payload that is not a Long reaches updateAfterEdit as null,
         * and the callback reloads with a reset page and the loading state.
         */
        private fun FollowedEventListBinding.onEditArticle(articleId: Any) {
            if (isVisible) {
                listViewModel.updateAfterEdit(articleId as? Long) {
                    loadData(this, true, isShowLoading = true)
                }
            }
        }

        private fun onArticleLikeChanged(it: Any) {
            // Payloads that are not a LikeChangeEvent are ignored.
            val event = it as? LikeChangeEvent ?: return
            adapter.changeLikeCount(event)
        }

        private fun onArticleCommentChanged(it: Any) {
            // Anything other than a Pair is ignored. A Pair whose elements are not Numbers makes
            // the casts below throw.
            val pair = it as? Pair<*, *> ?: return
            adapter.updateCommentCount(
                threadId = (pair.first as Number).toLong(),
                count = (pair.second as Number).toLong()
            )
        }

        /**
         * super runs first so the base home, login and logout observers stay registered alongside
         * these.
         */
        override fun bindLiveEvents(binding: FollowedEventListBinding) {
            super.bindLiveEvents(binding)

            LiveDataBus.getLiveData("event_article_like_change")
                .observe(viewLifecycleOwner) { onArticleLikeChanged(it) }
            LiveDataBus.getLiveData("event_article_comment_change")
                .observe(viewLifecycleOwner) { onArticleCommentChanged(it) }
            LiveDataBus.getLiveData("event_update_all_thread_list")
                .observe(viewLifecycleOwner) { binding.onUpdateAllThreads(it) }
            LiveDataBus.getLiveData("event_edit_article")
                .observe(viewLifecycleOwner) { binding.onEditArticle(it) }
        }

        override val listViewModel: FollowedArticleViewModel by viewModels()

        override val listAdapter: BaseFeedAdapter
            get() = adapter

        override fun getVideoCallback(): VideoActionListener = videoActionCallback

        override val pageName: String
            get() = "Homepage_Following_ArticleDetails"

        private val logTag: String = "FollowedEventListFragment_Article"

        override fun onCircleInfoClick(circleInfo: CircleInfoDTO, position: Int) =
            CircleNavigator.openCircle(requireContext(), circleInfo?.id ?: -1L)

        override fun onFullScreenCallback(isFullScreen: Boolean) {
            super.onFullScreenCallback(isFullScreen)
            LiveDataBus.getLiveData("event_state_full_screen_video").setValue(isFullScreen)
        }

        override fun onArticleImageClick(article: CircleArticle, image: ImageView?, position: Int) =
            CircleNavigator.openImagePreview(
                requireActivity(),
                article.getAttachmentGroups()?.first,
                image,
                position
            )

        /**
         * Returns early when checkLogin reports true. Otherwise the adapter update is posted to
         * the root view, so it runs on the main thread and is skipped once mBinding is null.
         */
        override fun onArticleDetail(article: CircleArticle) {
            if (CircleNavigator.checkLogin()) {
                return
            }
            listViewModel.toggleLike(article) { update ->
                mBinding?.root?.post { adapter.updateLikeState(update.threadId, update.isLiked) }
            }
        }

        /**
         * 关注文章列表 ViewModel
         */
        class FollowedArticleViewModel(
            private val repository: FollowedUpdatesRepository,
            commonRepository: CommonRepository
        ) : PagedListViewModel<CircleArticle>(repository) {
            /**
             * Holds the latest like request, starting at null. The init block hands it to
             * CommentLikeHelper together with commonRepository for the lifetime of viewModelScope.
             */
            private val _likeState = MutableStateFlow<CommentLikeDto?>(null)

            init {
                CommentLikeHelper.bind(viewModelScope, _likeState, commonRepository)
            }

            fun toggleLike(
                article: CircleArticle,
                updateLikeStateById: ((CommentLikeDto) -> Unit)?
            ) {
                // The toggle callback does two things with the result: it notifies the fragment
                // through updateLikeStateById and patches the same article in listState.
                val likeState = LikeStateUpdater.toggle(article) { _, likeDto ->
                    updateLikeStateById?.invoke(likeDto)
                    LikeStateUpdater.update(listState, article, likeDto)
                }
                CommentLikeHelper.publish(likeState, _likeState, viewModelScope)
            }

            /**
             * Articles page by their dateline. A null item gives a null key.
             */
            override fun getQueryKey(data: CircleArticle?): Long? = data?.dateline

            /**
             * The older flag picks the direction: true reads BACKWARDS from the key, false reads
             * FORWARD.
             */
            override suspend fun fetchPage(queryKey: Long?, older: Boolean) =
                repository.loadFollowedArticleUpdates(
                    queryKey,
                    if (older) FollowedUpdatesSource.Direction.BACKWARDS else FollowedUpdatesSource.Direction.FORWARD
                )

            override suspend fun fetchNewItems(unreadInfo: UnreadInfo) =
                repository.loadCircleArticlesPage(unreadInfo.startId, unreadInfo.endId)

            /**
             * Each article is modified in place, with isPinned set when it has no circleBasicInfo.
             * Articles for which the factory returns null are dropped from the result.
             */
            override fun convertItems(list: List<CircleArticle>): List<ListItem<*>> {
                return list.mapNotNull { article ->
                    article.apply {
                        isPinned = article.circleBasicInfo == null
                    }.let {
                        ListItemFactory.create(it)
                    }
                }
            }
        }
    }

    class FollowedCommentFragment :
        CommentListFragment<FollowedCommentFragment.FollowedCommentViewModel, CommentData>() {
        override val listViewModel: FollowedCommentViewModel by viewModels()

        private val adapter: UserCommentAdapter by lazy {
            UserCommentAdapter(this, this, false)
        }
        private val mergedTipsHelper = MergedTipsPopup()
        private val featuredTipsHelper = FeaturedTipsPopup()

        override val listAdapter: BaseFeedAdapter
            get() = adapter

        override fun onArticleClick(article: CircleArticle, position: Int) {
            // While either tips popup is showing, article clicks do nothing.
            if (featuredTipsHelper.isShowing() || mergedTipsHelper.isShowing()) return
            super.onArticleClick(article, position)
        }

        override fun onCommentClick(threadId: Long?, commentId: Long?, replyId: Long?) {
            // Navigation needs both threadId and commentId. The reply id is added only when
            // present.
            if (!featuredTipsHelper.isShowing() && !mergedTipsHelper.isShowing() && threadId != null && commentId != null) {
                val i = Router.route("circle/comment")
                    .putExtra("key_comment_id", commentId)
                    .putExtra("key_article_id", threadId)
                    .putExtra("key_from_outside", true)
                if (replyId != null) {
                    i.putExtra("key_reply_id", replyId.toLong())
                }
                i.navigate(requireActivity())
            }
        }

        override fun onAttachmentClick(attachment: AttachmentInfoDTO?, image: ImageView?) {
            // A single attachment is previewed as a one-item list starting at index 0.
            if (!featuredTipsHelper.isShowing() && !mergedTipsHelper.isShowing() && attachment != null) {
                CircleNavigator.openImagePreview(requireActivity(), listOf(attachment), image, 0)
            }
        }

        private val logTag: String = "FollowedEventListFragment_Comment"
        override val pageName: String
            get() = "Homepage_Following_CommentDetails"

        override fun showFeaturedTips(view: View) = featuredTipsHelper.showTips(view)
        override fun showMergedDiscussionTips(view: View) = mergedTipsHelper.showTips(view)

        class FollowedCommentViewModel(private val repository: FollowedUpdatesRepository) :
            PagedListViewModel<CommentData>(repository) {

            // Starts at construction and is reset whenever an older load begins with no key, i.e.
            // a fresh first page. Every comment converted after that carries this time.
            private var startTime = System.currentTimeMillis()
            override val commentList = true

            // Comments page by their threadId rather than by their own id.
            override fun getQueryKey(data: CommentData?): Long? = data?.threadId

            override suspend fun fetchPage(queryKey: Long?, older: Boolean) = run {
                if (older && queryKey == null) {
                    startTime = System.currentTimeMillis()
                }
                repository.loadFollowedCommentUpdates(
                    queryKey,
                    if (older) FollowedUpdatesSource.Direction.BACKWARDS else FollowedUpdatesSource.Direction.FORWARD
                )
            }

            /**
             * 获取指定范围内的新条目。
             *
             * @param unreadInfo 未读新增范围信息
             */
            override suspend fun fetchNewItems(unreadInfo: UnreadInfo) =
                repository.loadUserItemsPage(unreadInfo.startId, unreadInfo.endId)

            // Each comment is stamped with startTime before being wrapped. For example, a first
            // page loaded at time T and a later page both carry T until the next keyless older
            // load.
            override fun convertItems(list: List<CommentData>): List<CommentFeedItem> {
                return list.map { item ->
                    item.setStartTime(startTime)
                    CommentFeedItem(item)
                }
            }
        }
    }

    private companion object {
        private const val TAG = "FollowedEventListFragment"

        /**
         * Delay in milliseconds between the last non-empty list change and the refresh that
         * scrollToTopTask triggers.
         */
        private const val SCROLL_DELAY = 3000L
    }
}
