/*
 * Builds a ConcatAdapter for the RecyclerView and drives paging and full-screen states through it.
 * When showFullScreenState is set, a StatusAdapter goes in first. Content adapters are inserted
 * before a LoadMoreTrigger footer, so the footer stays last. A scroll listener asks for the next
 * page near the bottom, once per item count, until the end is marked. applyLoadState hides the
 * content adapters and shows one status view, or reverses this for NORMAL.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 加载控制器
 * 管理分页加载、状态显示、滚动监听
 */
class RecyclerLoadController(
    private val recyclerView: RecyclerView,
    private val showFullScreenState: Boolean,
    val retry: (() -> Unit)?,
    val loadingMore: (() -> Unit)?
) {
    private var stateAdapter: StatusAdapter? = null
    private lateinit var mAdapter: ConcatAdapter
    private var endReached = false
    private var pagingAdapter: BaseBindingAdapter<*, *>? = null
    /**
     * When the trigger executes its Action, it calls loadingMore, so the footer can request a page
     * as well as the scroll listener.
     */
    private val loadMoreTrigger = LoadMoreTrigger(object : Action {
        override fun execute() {
            loadingMore?.invoke()
        }
    })
    /**
     * This stays NORMAL when full-screen states are off, because applyLoadState returns early, so
     * the scroll listener's state check never blocks loading then.
     */
    private var loadState: LoadState = LoadState.NORMAL
    private val childAdapters = mutableListOf<BaseContentAdapter<*, *>>()
    private var loadThreshold = 3
    /**
     * Holds the paging adapter's item count at the last request; -1 means nothing has been
     * requested since the last reset or return to the top.
     */
    private var lastRequestedCount = -1
    private var autoLoadEnabled: Boolean = true
    private var enabled = true
    var scrollCallback: ((Int, Int) -> Unit)? = null

    /** The form without full-screen states or retry: [loadingMore] asks for the next page. */
    constructor(recyclerView: RecyclerView, loadMoreMessage: String?, useId: Boolean, loadingMore: (() -> Unit)?) :
        this(recyclerView, false, null, loadingMore)

    /**
     * This runs after the property initializers above, so loadMoreTrigger already exists when
     * adapters and the listener are set up.
     */
    init {
        setupAdapters()
        setupScrollListener()
    }

    private fun applyLoadState(newState: LoadState) {
        // A repeated state does nothing, and without full-screen states every call is ignored.
        if (newState == loadState || !showFullScreenState) return
        loadState = newState
        when (loadState) {
            LoadState.LOADING -> {
                // Each branch resets the footer first, so a load-more indicator never shows
                // alongside a full-screen state.
                loadMoreTrigger.reset()
                childAdapters.forEach { it.hide() }
                stateAdapter?.showFooter()
            }

            LoadState.EMPTY -> {
                loadMoreTrigger.reset()
                childAdapters.forEach { it.hide() }
                stateAdapter?.showHeader()
            }

            LoadState.FAILED -> {
                loadMoreTrigger.reset()
                childAdapters.forEach { it.hide() }
                stateAdapter?.showItem()
            }

            LoadState.NORMAL -> {
                loadMoreTrigger.reset()
                stateAdapter?.hide()
                childAdapters.forEach { it.show() }
            }

            LoadState.NO_NETWORK -> {
                loadMoreTrigger.reset()
                childAdapters.forEach { it.hide() }
                stateAdapter?.showRetry()
            }
        }
    }

    private fun setupAdapters() {
        mAdapter = ConcatAdapter()
        recyclerView.adapter = mAdapter
        // Without full-screen states, stateAdapter stays null and the state calls below do
        // nothing.
        if (!showFullScreenState) return
        val statusAdapter = StatusAdapter(object : Task {
            override fun execute() {
                retry?.invoke()
            }
        })
        // Added before any content adapter, so the status views sit at the top of the list.
        mAdapter.addAdapter(statusAdapter)
        stateAdapter = statusAdapter
    }

    private fun setupScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                    scrollCallback?.invoke(
                        it.findFirstVisibleItemPosition(),
                        it.findLastVisibleItemPosition()
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // pagingAdapter is the last BaseBindingAdapter added; until one is added,
                // scrolling never loads.
                pagingAdapter?.let { adapter ->
                    if (loadState != LoadState.NORMAL || adapter.itemCount == 0) return@let
                    (recyclerView.layoutManager as? LinearLayoutManager)?.let { manager ->
                        if (manager.findFirstVisibleItemPosition() == 0) {
                            // Scrolling back to the top clears the once-per-count guard, so the
                            // same count can request again.
                            lastRequestedCount = -1
                        }
                        // For example, with 20 items in the whole ConcatAdapter, the last visible
                        // position 17 and a threshold of 3, 20 <= 20 passes the first test.
                        val currentCount = adapter.itemCount
                        // 接近列表底部且内容超过一屏时，每个数据量只触发一次加载更多
                        if (manager.itemCount <= manager.findLastVisibleItemPosition() + loadThreshold &&
                            !(autoLoadEnabled && endReached) &&
                            lastRequestedCount != currentCount &&
                            recyclerView.computeVerticalScrollRange() > recyclerView.height
                        ) {
                            lastRequestedCount = currentCount
                            // Posted so the request runs after the current scroll pass; it
                            // advances the footer, then asks the caller for data.
                            recyclerView.post {
                                triggerLoadMore()
                                loadingMore?.invoke()
                            }
                        }
                    }
                }
            }
        })
    }

    fun showLoading() = applyLoadState(LoadState.LOADING)

    fun showNoNetwork() = applyLoadState(LoadState.NO_NETWORK)

    /**
     * While autoLoadEnabled is true, this stops scroll loading and makes the footer methods below
     * return early until reset().
     */
    fun markEndReached() {
        endReached = true
    }

    fun getAdapters() = mAdapter.adapters

    /** 添加adapter */
    fun <T : Any> addAdapter(adapter: BaseContentAdapter<T, *>) {
        childAdapters.add(adapter)

        // Inserting at the trigger's index keeps the trigger as the last adapter.
        val existingLoadMoreIndex = mAdapter.adapters.indexOf(loadMoreTrigger)
        if (existingLoadMoreIndex > -1) {
            mAdapter.addAdapter(existingLoadMoreIndex, adapter)
        } else {
            mAdapter.addAdapter(adapter)
        }
        if (adapter is BaseBindingAdapter<*, *>) {
            pagingAdapter = adapter
            // The trigger is appended only once, after the first paging adapter.
            if (mAdapter.adapters.indexOf(loadMoreTrigger) == -1) {
                mAdapter.addAdapter(loadMoreTrigger)
            }
        }
    }

    /** Adds a plain adapter (one the full-screen states do not hide) before the load-more trigger. */
    fun addAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        val existingLoadMoreIndex = mAdapter.adapters.indexOf(loadMoreTrigger)
        if (existingLoadMoreIndex > -1) mAdapter.addAdapter(existingLoadMoreIndex, adapter) else mAdapter.addAdapter(adapter)
    }

    /** The same as [addAdapter]. */
    fun <T : Any> attachAdapter(adapter: BaseContentAdapter<T, *>) = addAdapter(adapter)

    /** Shows the failed load-more footer ([pauseLoading]). */
    fun showLoadMoreError() = pauseLoading()

    /** isDirectHide 为 true 时，即使已到末尾也会隐藏加载更多 */
    fun hideLoadMore(isDirectHide: Boolean = false) {
        // Once the end is reached, the footer is kept unless isDirectHide forces the reset.
        if (autoLoadEnabled && endReached && !isDirectHide) return
        loadMoreTrigger.reset()
    }

    /**
     * Call this before reloading from the first page; it re-enables scroll loading and the footer
     * methods.
     */
    fun reset() {
        endReached = false
        lastRequestedCount = -1
    }

    fun resetAdapter() {
        // Detaching and reattaching the same adapter makes the RecyclerView drop its views and
        // bind them all again.
        recyclerView.adapter = null
        recyclerView.adapter = mAdapter
    }

    fun showNormal() = applyLoadState(LoadState.NORMAL)

    fun showEmpty() = applyLoadState(LoadState.EMPTY)

    fun showFailed() = applyLoadState(LoadState.FAILED)

    fun startLoading() {
        if (autoLoadEnabled && endReached) return
        // Setting endReached here makes later start, pause, trigger, stop and hideLoadMore calls
        // return early, and stops scroll loading, until reset().
        endReached = true
        loadMoreTrigger.start()
    }

    fun pauseLoading() {
        if (autoLoadEnabled && endReached) return
        loadMoreTrigger.pause()
    }

    fun triggerLoadMore() {
        if (autoLoadEnabled && endReached) return
        loadMoreTrigger.trigger()
    }

    fun stopLoading() {
        if (autoLoadEnabled && endReached) return
        loadMoreTrigger.stop()
    }
}
