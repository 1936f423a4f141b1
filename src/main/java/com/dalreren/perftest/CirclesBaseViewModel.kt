/*
 * Drives a paged list of CircleArticle threads. loadData, loadDataForSort and loadMore put a
 * CirclesQueryParam into queryLiveData, and threadsLiveData maps each one to a coroutine that
 * checks the network, calls the subclass's loadThreads and emits (isFirstPage, result) pairs. On
 * success the page is merged into threadList on the main thread, and getThreadItems, removeThread
 * and findThreadAndNotify read that list. Sorting goes through the ThreadsSortHelper from
 * createSortHelper, and like toggles go through likeStateFlow. initialize must run before any
 * load, sort or cancel call, because those read the lateinit helper.
 */
package com.dalreren.perftest

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

abstract class CirclesBaseViewModel(
    commonRepository: CommonRepository,
) : ViewModel() {

    // ── 状态 ─────────────────────────────────────────────────────────────────

    private var isLoading = false
    /**
     * loadMore sets this, and the threadsLiveData block clears it after its last emit or when
     * there is no network, so loadMore ignores further calls until that request ends.
     */
    private var isLoadingMore = false
    var isRefreshing = false
        private set
    var isEndReached = false
        private set
    /**
     * Last page that loaded successfully; loadMore asks for pageNumber + 1, e.g. after page 3
     * succeeds the next call requests page 4, while a failed page leaves it unchanged so the same
     * page is asked for again.
     */
    private var pageNumber = 1
    /**
     * Reads only isLoading, which requestFirstPage sets and only onLoadCancelled clears, so a
     * pending loadMore does not count as busy here.
     */
    fun isIdle(): Boolean = !isLoading

    // ── 列表数据源 ────────────────────────────────────────────────────────────

    private val threadList = ArrayList<ListItem<*>>()

    /** 列表是否为空。 */
    fun isThreadListEmpty(): Boolean = threadList.isEmpty()

    // ── 子模块 ───────────────────────────────────────────────────────────────

    /** 由 [initialize] 创建的帖子排序管理器。 */
    protected lateinit var threadsSortHelper: ThreadsSortHelper

    /**
     * Called on each initialize; the subclass decides which ThreadsSortHelper holds the sort
     * state.
     */
    protected abstract fun createSortHelper(): ThreadsSortHelper
    /**
     * Runs right after threadsSortHelper is assigned, so overrides may use it.
     */
    protected open fun onInitialized() {}

    /**
     * Must stay above the init block, because Kotlin runs property initializers and init blocks in
     * source order. The latest like request is placed here by updateLikeState, and the flow is
     * handed with commonRepository to CommentLikeManager.
     */
    private val likeStateFlow = MutableStateFlow<CommentLikeDto?>(null)

    init {
        CommentLikeManager.observeLikeRequests(viewModelScope, likeStateFlow, commonRepository)
    }

    // ── 初始化入口 ────────────────────────────────────────────────────────────

    /**
     * 初始化排序管理器。
     */
    fun initialize() {
        // Each call replaces any earlier helper.
        threadsSortHelper = createSortHelper()
        onInitialized()
    }

    // ── 数据加载 ────────────────────────────────────────────────────────────────

    /** 首次加载（重置分页）。 */
    fun loadData(categoryId: String? = null) {
        requestFirstPage(categoryId)
    }

    /** 按当前排序重新加载第一页。 */
    fun loadDataForSort(categoryId: String? = null) {
        requestFirstPage(categoryId)
    }

    private fun requestFirstPage(categoryId: String?) {
        // Marks a first-page load, which makes isLoadingOrSorting true so the success path clears
        // threadList before adding page 1, and blocks loadMore.
        isLoading = true
        pageNumber = 1
        // A new value makes threadsLiveData start a load for this param; assigning value directly
        // requires the main thread.
        queryLiveData.value = CirclesQueryParam(
            categoryId, pageNo = 1,
            sortType = threadsSortHelper.getSortValue(2)
        )
    }

    /** 加载下一页。正在加载时不触发。 */
    fun loadMore(categoryId: String? = null) {
        // Skips while a first page or another next page is still in flight.
        if (isLoadingMore || isLoading) return
        isLoadingMore = true
        // pageNumber is not advanced here; it changes only once that page loads successfully.
        val nextPage = pageNumber + 1
        queryLiveData.value = CirclesQueryParam(
            categoryId, pageNo = nextPage,
            sortType = threadsSortHelper.getSortValue(2)
        )
    }

    /**
     * Runs on the IO dispatcher for every successful page, before the list merge.
     */
    protected open fun onThreadsLoaded(threadsList: CircleArticleListData<CircleArticle>) {
    }

    /** 结束加载状态时调用。 */
    fun onLoadCancelled() {
        isLoading = false
        // Resets isLoading and cancels the helper's sort, which together make isLoadingOrSorting
        // false.
        threadsSortHelper.cancel()
    }

    // ── 列表操作 ──────────────────────────────────────────────────────────────

    /** 根据文章 ID 删除列表中的帖子条目。 */
    fun removeThread(threadId: Long, updateUi: (() -> Unit)?) {
        // Only CircleArticle items whose articleId equals threadId match; items of other types are
        // never removed.
        RecyclerViewUtils.remove(
            threadList = threadList,
            predicate = { item ->
                val thread = item.data as? CircleArticle
                thread?.articleId == threadId
            },
            refreshTemporaryList = updateUi
        )
    }

    // ── 公开访问器 ────────────────────────────────────────────────────────────
    open fun setRefreshing(v: Boolean) {
        isRefreshing = v
    }

    fun setEndReached(v: Boolean) {
        isEndReached = v
    }

    // ── 排序操作 ────────────────────────────────────────────────────

    /**
     * Shows the sort view for [currentSortBean].
     *
     * - Updates the sort label UI on show, cancel and dismiss
     * - Switches the threads sort on selection
     */
    fun bindSortView(
        view: View,
        currentSortBean: ThreadsSortBean,
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        updateUiForPreLoad: (() -> Unit)?,
        loadThreadsSortData: (() -> Unit)?
    ) {
        // selected is changed only when a label callback is given.
        updateSortLabelUi?.let {
            currentSortBean.selected = true
            it(currentSortBean)
        }
        // Selection is routed through switchSort so subclasses can override it; cancel and dismiss
        // both unmark the bean that was current when the view opened.
        threadsSortHelper.showSortView(
            sortTabView = view,
            selectSortType = currentSortBean,
            onSelected = { selectSortType ->
                switchSort(selectSortType, {
                    // The label shows the new bean before the pre-load UI runs, both inside
                    // clearAndNotify.
                    updateSortLabelUi?.invoke(selectSortType)
                    updateUiForPreLoad?.invoke()
                }, loadThreadsSortData)
            },
            onCanceled = {
                updateSortLabelUi?.let {
                    currentSortBean.selected = false
                    it(currentSortBean)
                }
            },
            onDismiss = {
                updateSortLabelUi?.let {
                    currentSortBean.selected = false
                    it(currentSortBean)
                }
            }
        )
    }

    /**
     * Helper function to switch threads sort.
     * Called when user selects a new sort option.
     */
    protected open fun switchSort(
        threadsSortBean: ThreadsSortBean,
        updateUiForPreLoad: (() -> Unit)?,
        loadThreadsSortData: (() -> Unit)?
    ) {
        switchThreadsSort(
            threadsSortBean,
            updateUiForPreLoad = updateUiForPreLoad,
            loadThreadsSortData = loadThreadsSortData
        )
    }

    protected fun switchThreadsSort(
        threadsSortBean: ThreadsSortBean,
        currentThreadsSortUiModel: CircleSortItem? = null,
        updateUiForPreLoad: (() -> Unit)? = null,
        loadThreadsSortData: (() -> Unit)? = null
    ) {
        // clearAndNotify empties threadList before the pre-load callback, so that UI redraws from
        // an empty list; whether and when it runs is up to the helper.
        threadsSortHelper.switchThreadsSort(
            threadsSortBean,
            currentThreadsSortUiModel,
            clearAndNotify = {
                clearThreadList()
                updateUiForPreLoad?.invoke()
            },
            loadThreadsSortData = loadThreadsSortData
        )
    }

    fun updateLikeState(
        article: CircleArticle,
        updateLikeStateById: ((CommentLikeDto) -> Unit)?
    ) {
        // The toggle callback pushes the new state to the UI and into the matching list item; the
        // returned dto is then queued for the request.
        val likeDto = RecyclerViewUtils.toggleLike(article) { liked, dto ->
            updateLikeStateById?.invoke(dto)
            RecyclerViewUtils.updateLikeState(threadList, article, dto)
        }
        CommentLikeManager.requestLike(likeDto, likeStateFlow, viewModelScope)
    }

    // ── LiveData ──────────────────────────────────────────────────────────────

    private val queryLiveData = MutableLiveData<CirclesQueryParam>()

    /**
     * 分页查询结果：first 表示是否为第一页，second 为请求结果。
     */
    val threadsLiveData: LiveData<Pair<Boolean, Result<CircleArticleListData<CircleArticle>>>> =
        queryLiveData.switchMap { param ->
            val isFirstPage = param.pageNo == 1
            // switchMap replaces the previous source with each new query value; this block runs on
            // the IO dispatcher.
            liveData(Dispatchers.IO) {
                // Without a network it emits Error, clears isLoadingMore and skips loadThreads,
                // leaving pageNumber and threadList unchanged.
                if (!NetworkUtil.isConnected()) {
                    emit(isFirstPage to Result.Error)
                    isLoadingMore = false
                    return@liveData
                }
                // Loading comes before the request; isFirstPage lets observers tell a reload
                // (pageNo 1) from an appended page.
                emit(isFirstPage to Result.Loading)
                val result = loadThreads(param)
                if (result is Result.Success) {
                    val threadsList = result.data
                    onThreadsLoaded(threadsList)
                    // threadList is changed only on the main thread, where removeThread and
                    // getThreadItems also read it.
                    withContext(Dispatchers.Main) {
                        // During a first-page load or an active sort the old items are dropped so
                        // the new page replaces them.
                        if (isLoadingOrSorting()) {
                            clearThreadList()
                        }
                        val updateItems = RecyclerViewUtils.copyItems(threadList) +
                            CommentItemFactory.toListItems(threadsList)
                        threadList.addAll(RecyclerViewUtils.replaceItems(updateItems))
                        // Set only on success, so loadMore continues from this page.
                        pageNumber = param.pageNo
                    }
                }
                // Emitted after the list update, so observers calling getThreadItems see the new
                // items.
                emit(isFirstPage to result)
                // Reset after any result, success or failure, so loadMore can run again.
                isLoadingMore = false
            }
        }

    /**
     * 返回用于展示的列表项：
     * - isEmpty=true -> 空列表
     * - 列表为空 -> 只含 [createEmptyItem] 的列表
     * - 否则 -> 当前列表的副本
     */
    fun getThreadItems(isEmpty: Boolean): List<ListItem<*>> {
        // isEmpty takes precedence over the list contents; the last branch returns a copy, so
        // callers cannot change threadList.
        return when {
            isEmpty -> {
                ArrayList()
            }

            threadList.isEmpty() -> {
                listOf(createEmptyItem())
            }

            else -> {
                threadList.toList()
            }
        }
    }

    /** 子类可覆写，返回空态展示的列表项。 */
    protected open fun createEmptyItem(): ListItem<*> = EmptyItemFactory.emptyItem

    // ── 内部逻辑 ────────────────────────────────────────────────────────────────

    protected abstract suspend fun loadThreads(params: CirclesQueryParam): Result<CircleArticleListData<CircleArticle>>

    /** 清空列表。 */
    private fun clearThreadList() {
        threadList.clear()
    }

    fun getCurrentSortBean() = threadsSortHelper.getCurrentSortBean()

    fun isLoadingOrSorting(): Boolean {
        // True while a first-page load is pending or the helper reports a sort in progress.
        return isLoading || threadsSortHelper.isSorting()
    }

    fun findThreadAndNotify(threadId: Long?, loadData: (() -> Unit)?) {
        // A null id does nothing.
        threadId ?: return
        val thread = threadList.firstOrNull { item ->
            val thread = item.data as? CircleArticle
            thread?.articleId == threadId
        }
        // loadData runs only when a CircleArticle with that articleId is in the list.
        if (thread != null) {
            loadData?.invoke()
        }
    }

    companion object
}
