/*
 * Drives a paged thread feed: a RecyclerView with pull-to-refresh, a state view for loading, empty
 * and error screens, and a footer loader that asks the view model for more pages. onCreate
 * initializes the view model. onViewInflated then sets up the list, starts observing
 * threadsLiveData and the LiveDataBus events, builds the adapter helper and presenter, and calls
 * loadData. Each result either binds a page or switches the state view, and the view model's
 * refreshing and end-reached flags decide whether the footer may request more.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.circle.ui.fragment.DiscoverFragment
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.model.entity.CircleArticle

/**
 * List page for threads.
 */
abstract class BaseThreadListFragment<VM : CirclesBaseViewModel> : BaseBindingFragment<FragmentCirclesBinding>(),
    CircleEventListener {

    /**
     * Set only through setCommonAdapterHelper in initAdapter. loadData, setThreadsData and the
     * sort callbacks read it, so calling them before initAdapter throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var commonAdapterHelper: AdapterHelper
    /**
     * Created in initAdapter and cleared in onDestroyView. Every use goes through presenter?., so
     * bus events or like results that arrive without a view are dropped.
     */
    private var presenter: CircleFeedImpressionAdapter? = null
    private val defaultClickToTopEventName = "event_discover_click_to_top"
    private val defaultScreenName = "Homepage_MyCircleDetails"
    private val defaultEntryPosition = "MyCircleDetails_CardPublishUserArea"

    abstract val viewModel: VM

    /**
     * The abstract property already compiles to a JVM getViewModel(), so this function needs
     * another JVM name to avoid a signature clash.
     */
    @JvmName("requireViewModel")
    fun getViewModel(): VM = viewModel
    protected open fun getScreenName() = defaultScreenName
    protected open fun getClickToTopEventName() = defaultClickToTopEventName
    protected open fun getEntryPosition(): String = defaultEntryPosition

    private fun setupRecyclerView(binding: FragmentCirclesBinding) {
        binding.list.addItemDecoration(ListDividerDecoration(requireContext(), 1).withMode(2))
        RecyclerViewUtils.applyDefaults(binding.list)
    }

    private fun setupStateViews(binding: FragmentCirclesBinding) {
        // Login posts on the bus. Both retry buttons reload with isShowLoading set, so the state
        // view switches to state 2 before the helper resets.
        binding.stateView.setLoginIn {
            LiveDataBus.getLiveData<Any>("event_home_to_login").postEvent(Unit)
        }
        binding.stateView.setEmptyRetry {
            loadData(binding, true)
        }
        binding.stateView.setErrorRetry {
            loadData(binding, true)
        }
        // Load-more stays off here because paging runs through the helper's loadingMore callback.
        // A pull also refreshes a DiscoverFragment parent before reloading this list.
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            val currentFragment = parentFragment
            if (currentFragment is DiscoverFragment) {
                currentFragment.refresh()
            }
            loadData(binding)
        }
    }

    private fun initAdapter(binding: FragmentCirclesBinding) {
        setCommonAdapterHelper(
            AdapterHelper(
                binding.list,
                false,
                null,
                loadingMore = {
                    if (!getViewModel().isRefreshing && !getViewModel().isEndReached) {
                        refreshData()
                    }
                }
            )
        )
        // The presenter is stored before onBindingReady runs, so that hook can use it. onListReady
        // runs only after the presenter is added to the helper.
        val adapter = createPresenter()
        presenter = adapter
        onBindingReady(binding)
        getCommonAdapterHelper().addAdapter(adapter)
        onListReady()
    }

    /**
     * Hook invoked after the presenter has been added to the adapter helper.
     */
    protected open fun onListReady() {
        // no-op
    }

    protected open fun observeThreadsState(binding: FragmentCirclesBinding) {
        // Any result other than Loading stops the refresh spinner. Failure shows state 5 and Error
        // shows state 0 through applyListState, Success binds the page, and Loading changes
        // nothing else.
        getViewModel().threadsLiveData.observe(viewLifecycleOwner) { (isRefresh, dataInfo) ->
            if (dataInfo !is Result.Loading) binding.refreshLayout.finishRefresh()
            when (dataInfo) {
                is Result.Failure -> applyListState(binding, 5)
                is Result.Success -> {
                    bindThreadsPage(binding, isRefresh, dataInfo.data.reachedEnd)
                    getViewModel().onLoadCancelled()
                }
                is Result.Error -> applyListState(binding, 0)
                else -> {}
            }
        }
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentCirclesBinding) {
        // initAdapter must come before loadData, which resets commonAdapterHelper. The observers
        // are registered before the first load starts.
        setupRecyclerView(binding)
        setupStateViews(binding)
        observeThreadsState(binding)
        observeLiveEvents(binding)
        initAdapter(binding)
        loadData(binding)
    }

    /**
     * Hook invoked after the presenter is created and before it is added to the adapter helper.
     */
    protected open fun onBindingReady(binding: FragmentCirclesBinding) {
        // no-op
    }

    /**
     * Creates the presenter that shows the thread items.
     */
    protected open fun createPresenter(): CircleFeedImpressionAdapter {
        return CircleFeedImpressionAdapter(viewLifecycleOwner, this)
    }

    @JvmName("requireCommonAdapterHelper")
    protected fun getCommonAdapterHelper(): AdapterHelper {
        return commonAdapterHelper
    }

    @JvmName("putCommonAdapterHelper")
    protected fun setCommonAdapterHelper(adapter: AdapterHelper) {
        commonAdapterHelper = adapter
    }

    /**
     * Load threads data for the first time or after user action.
     */
    protected open fun loadData(binding: FragmentCirclesBinding, isShowLoading: Boolean = false) {
        // The base version only optionally shows state 2 and resets the footer helper. It requests
        // no data from the view model itself.
        if (isShowLoading) binding.stateView.setState(2)
        getCommonAdapterHelper().reset()
    }

    protected open fun initialize() {
        // Runs from onCreate, once per fragment instance rather than per recreated view.
        getViewModel().initialize()
    }

    /**
     * Load more threads data after the recycle view has reached the bottom.
     */
    protected open fun refreshData() {
        // Called from the helper's loadingMore callback once its guard passes, to fetch the next
        // page.
        getViewModel().loadMore()
    }

    /**
     * Observe any live data that has to be triggered from external events.
     */
    protected open fun observeLiveEvents(binding: FragmentCirclesBinding) {
        LiveDataBus.getLiveData<Any>("event_article_delete_or_block")
            .observeEvent(viewLifecycleOwner) {
                // Only Long payloads are handled. After the view model drops the thread, the list
                // is re-submitted with no reset or scroll.
                if (it is Long) {
                    getViewModel().removeThread(it) { setThreadsData(binding) }
                }
            }
        LiveDataBus.getLiveData<Any>("event_article_like_change").observeEvent(viewLifecycleOwner) {
            (it as? LikedEventInfo)?.let { info -> presenter?.applyLikeEvent(info) }
        }
        // Expects a Pair of two Numbers. Int and Long both work through toLong, while a non-Number
        // component throws ClassCastException.
        LiveDataBus.getLiveData<Any>("event_article_comment_change")
            .observeEvent(viewLifecycleOwner) {
                (it as? Pair<*, *>)?.let { pair ->
                    presenter?.onCommentCountChanged(
                        (pair.first as Number).toLong(),
                        (pair.second as Number).toLong()
                    )
                }
            }
        LiveDataBus.getLiveData<Any>(getClickToTopEventName()).observeEvent(viewLifecycleOwner) {
            // Only a visible list scrolls, so hidden fragments sharing the event name keep their
            // position.
            if (isVisible) {
                binding.list.scrollToPosition(0)
            }
        }
        LiveDataBus.getLiveData<Any>("event_update_all_thread_list").observeEvent(viewLifecycleOwner) {
            loadData(binding)
        }
        LiveDataBus.getLiveData<Any>("event_edit_article").observeEvent(viewLifecycleOwner) {
            if (isVisible) {
                // A payload that is not a Long is passed as null. The reload happens only through
                // the view model's callback.
                getViewModel().findThreadAndNotify(it as? Long) { loadData(binding) }
            }
        }
    }

    /**
     * Binds the state representing a successfully loaded page of threads.
     *
     * @param binding View binding for UI updates.
     * @param refresh Indicates whether this page was triggered from a refresh action.
     * @param isLastPage True if the returned page is the last one.
     */
    protected open fun bindThreadsPage(
        binding: FragmentCirclesBinding,
        refresh: Boolean,
        isLastPage: Boolean,
    ) {
        // Order: sort label, items, content state 4, then paging. An empty thread list triggers a
        // load-more at once; otherwise a last page calls startLoading. The end flag is stored
        // last. For example, a non-empty page with reachedEnd true leaves isEndReached true, so
        // the loadingMore guard blocks further requests.
        bindSortBean(binding)
        setThreadsData(binding, refresh)
        binding.stateView.setState(4)
        if (getViewModel().isThreadListEmpty()) {
            getCommonAdapterHelper().triggerLoadMore()
        } else if (isLastPage) {
            getCommonAdapterHelper().startLoading()
        }
        getViewModel().setEndReached(isLastPage)
    }

    /**
     * Shows the feed's empty row ([CirclesBaseViewModel.createEmptyItem]) in place of threads.
     */
    protected fun bindEmptyThreadsPage(binding: FragmentCirclesBinding, refresh: Boolean) {
        setThreadsData(binding, refresh)
    }

    protected fun setThreadsData(
        binding: FragmentCirclesBinding,
        refresh: Boolean = false,
        isEmpty: Boolean = false,
    ) {
        // A refresh resets the helper first and scrolls to the top once the new items are
        // submitted. An append passes no callback and keeps the scroll position.
        val callback = if (refresh) {
            getCommonAdapterHelper().reset()
            Runnable {
                binding.list.scrollToPosition(0)
            }
        } else {
            null
        }
        presenter?.submitItems(getViewModel().getThreadItems(isEmpty), callback)
    }

    /**
     * Binds the sort bean and this fragment to the binding.
     */
    protected open fun bindSortBean(
        binding: FragmentCirclesBinding,
        sortType: ThreadsSortBean? = null,
        isEmpty: Boolean = false,
    ) {
        // An explicit sortType wins over the view model's current one.
        binding.setSortBean(sortType ?: getViewModel().getCurrentSortBean())
        binding.setListener(this)
    }

    /**
     * Binds loading state changes exposed by the view model.
     *
     * @param binding View binding for UI updates.
     * @param state Current list state.
     */
    private fun applyListState(binding: FragmentCirclesBinding, state: Int) {
        bindSortBean(binding)
        // While the view model reports loading or sorting, the whole state view switches;
        // otherwise only the footer loader pauses. onLoadCancelled is called either way.
        if (getViewModel().isLoadingOrSorting()) {
            binding.stateView.setState(state)
        } else {
            getCommonAdapterHelper().pauseLoading()
        }
        getViewModel().onLoadCancelled()
    }

    protected open fun refreshFromTop() {
        getViewModel().loadDataForSort()
    }

    /**
     * Binds the selected sort option.
     */
    protected open fun setSortDataOnly(binding: FragmentCirclesBinding, sortType: ThreadsSortBean?) {
        bindSortBean(binding, sortType)
    }

    override fun onSortMenuShow(view: ConstraintLayout?, currentThreadsSortBean: ThreadsSortBean?) {
        // Does nothing unless both arguments and the binding exist. The pre-load callback
        // re-submits the list with isEmpty set and hides the footer. The load callback marks the
        // end reached so paging stops; 50 ms later it resets the helper, reloads from the top and
        // clears the flag.
        if (view != null && currentThreadsSortBean != null) mBinding?.let { binding ->
            getViewModel().bindSortView(
                view,
                currentThreadsSortBean,
                updateSortLabelUi = { sortBean ->
                    setSortDataOnly(binding, sortBean)
                },
                updateUiForPreLoad = {
                    setThreadsData(binding, true, true)
                    getCommonAdapterHelper().hideLoadMore(true)
                },
                loadThreadsSortData = {
                    getViewModel().setEndReached(true)
                    binding.list.postDelayed(Runnable {
                        getCommonAdapterHelper().reset()
                        refreshFromTop()
                        getViewModel().setEndReached(false)
                    }, 50L)
                }
            )
        }
    }

    // A thread row's like button calls onArticleLike; here the like is handled by onArticleShare.
    override fun onArticleLike(article: CircleArticle) = onArticleShare(article)

    override fun onArticleShare(article: CircleArticle) {
        // Skipped when the login check intercepts. The result is posted to the root view so the
        // presenter update runs on the UI thread.
        if (!Util.interceptIfNotLoggedIn()) {
            getViewModel().updateLikeState(article) {
                mBinding?.root?.post {
                    presenter?.refreshLikeState(it.articleId, it.state)
                }
            }
        }
    }

    override fun onArticleImageClick(article: CircleArticle, image: ImageView?, position: Int) {
        Util.openImagePreview(requireActivity(), article.attachmentList, image, position)
    }

    override fun onArticleClick(article: CircleArticle, position: Int) {
        Util.openArticleDetail(requireContext(), article.id, article.type)
        // The logged position is 1-based, so row 0 is sent as 1. The topic pair is added only when
        // getTopicName returns one.
        val event = buildArticleEventParams(article).apply {
            add("screen_name" to getScreenName())
            getTopicName(article)?.let {
                add("topic" to it)
            }
            add("entry_position" to getEntryPosition())
            add("position" to (position + 1))
        }.toTypedArray()
        Analytics.logEvent("logEventClickThreadEntry", *event)
    }

    override fun onCircleItemClick(circleInfo: CircleInfoDTO?, position: Int) {
        Util.openCircleDetail(requireContext(), circleInfo?.id ?: -1L)
    }

    override fun getThreadSource() = videoActionCallback
    override fun getLabel(): String = "Homepage_MyCircleDetails"
    override fun getLayoutId(): Int = R.layout.fragment_circles

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the presenter together with the view.
        presenter = null
    }

    override fun onFullScreenCallback(isFullScreen: Boolean) {
        super.onFullScreenCallback(isFullScreen)
        LiveDataBus.getLiveData<Any>("event_state_full_screen_video").postEvent(isFullScreen)
    }

    override fun onStart() {
        super.onStart()
        // The flag is app-wide and cleared by the first onStart that sees it, so later ones skip
        // the reload. The reload waits 100 ms and is skipped without a binding.
        if (AppComponent.instance.needsReload) {
            AppComponent.instance.needsReload = false
            mBinding?.let { binding -> binding.list.postDelayed({ loadData(binding) }, 100L) }
        }
    }

    companion object
}

/** The same page under the name the joined-circles feed uses. */
typealias BaseThreadsListFragment<VM> = BaseThreadListFragment<VM>

typealias ThreadsListBinding = FragmentCirclesBinding

/** The paging footer and loader of the thread lists. */
typealias AdapterHelper = RecyclerLoadController
