/*
 * Loads the user's joined circles whenever refresh posts a new query, caches the successful list
 * on the UI dispatcher, and derives a home section of at most eight circles plus a "more" entry
 * from that cache. updateCirclesSort reorders the same cache from an id list. Thread pages are
 * fetched from the explore repository by sort type, and a single sort item is built once from the
 * sort helper in onInitialized.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CirclesMineViewModel(
    private val circleJoinedListRepository: CircleJoinedListRepository,
    private val exploreRepository: CircleRepository,
    commonRepository: CommonRepository
) : CirclesBaseViewModel(commonRepository) {
    /**
     * Cleared by refresh and set to true once the loader emits, whether it emitted Idle while
     * offline or a repository result.
     */
    private var refreshing = false
    private var pendingSort = false
    /**
     * Each value set here restarts the switchMap below, which drops the previous load's source.
     */
    private val triggerLiveData = MutableLiveData<MyCirclesQuery>()

    /**
     * Last successful joined-circles result; read by circleItems and replaced by
     * updateCirclesSort, both on the UI dispatcher.
     */
    private val circles = mutableListOf<CircleInfoDTO>()

    private var sortItem: CircleSortItem? = null

    val myCirclesLiveData: LiveData<Result<List<CircleInfoDTO>>>

    init {
        // Offline, only Idle is emitted and the repository is not called, so the cached circles
        // stay as they were.
        myCirclesLiveData = triggerLiveData.switchMap { query ->
            liveData(DispatcherProvider.io()) {
                if (!NetworkStateManager.isConnected()) {
                    emit(Result.Idle)
                    refreshing = true
                } else {
                    val result = circleJoinedListRepository.queryJoinedCircles(query)
                    when (result) {
                        is Result.Success -> {
                            // The cache is replaced on the UI dispatcher, the same one
                            // updateCirclesSort uses to change it.
                            withContext(DispatcherProvider.ui()) {
                                circles.clear()
                                circles.addAll(result.data)
                            }
                        }
                        else -> {
                            // no op
                        }
                    }
                    // Emitted after the cache update so observers see the new list; a failed
                    // result is still emitted but keeps the old cache.
                    emit(result)
                    refreshing = true
                }
            }
        }
    }

    val circleItems: List<CircleSection>
        get() = run {
            // Example: 12 cached circles give 8 CircleItems plus one more item, wrapped in one
            // CircleSection; an empty cache gives an empty list with no more item.
            if (circles.isNotEmpty()) {
                circles.take(8).map {
                    CircleItem(it)
                }.toMutableList().apply {
                    add(
                        CircleItem(
                            isMore = true
                        )
                    )
                }.let {
                    mutableListOf(CircleSection(MyCirclesGroup(it)))
                }
            } else {
                mutableListOf()
            }
        }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    fun refresh() {
        refreshing = false
        triggerLiveData.value = MyCirclesQuery()
    }

    val circleLiveData: LiveData<Result<List<CircleInfoDTO>>>
        get() = myCirclesLiveData

    fun updateCirclesSort(ids: List<*>, updateCircleUI: () -> Unit) {
        viewModelScope.launch(DispatcherProvider.ui()) {
            // Keeps the first 8 ids and drops ids with no cached circle; e.g. ids [b, x, a] over
            // [a, b, c] leaves [b, a], so unlisted circles leave the cache. If nothing matches,
            // the cache is kept. The callback runs either way.
            ids.take(8).mapNotNull { id ->
                circles.find {
                    id == it.id
                }
            }.takeIf { it.isNotEmpty() }
                ?.let {
                    circles.clear()
                    circles.addAll(it)
                }
            withContext(DispatcherProvider.ui()){
                updateCircleUI.invoke()
            }
        }
    }
    override fun switchSort(
        threadsSortBean: ThreadsSortBean,
        updateUiForPreLoad: (() -> Unit)?,
        loadThreadsSortData: (() -> Unit)?
    ) {
        // sortItem is null until onInitialized finds a current sort bean.
        switchThreadsSort(threadsSortBean, sortItem, updateUiForPreLoad, loadThreadsSortData)
    }
    override fun createSortHelper(): ThreadsSortHelper {
        return ThreadsSortHelper.Factory.create()
    }

    val sortItems: MutableList<CircleSortItem>
        get() {
        // A new list on each read, holding sortItem or empty.
        val list: MutableList<CircleSortItem> = mutableListOf()
        sortItem?.run {
            list.add(this)
        }
        return list
    }

    fun isPendingSort(): Boolean = pendingSort

    fun setPendingSort(pending: Boolean) {
        pendingSort = pending
    }

    /** Whether the joined circles were loaded since the last [refresh]. */
    fun isRefreshing2(): Boolean = refreshing

    override fun setRefreshing(v: Boolean) {
        refreshing = v
    }

    fun updateSortExpand(isExpandUp: Boolean, updateUi: (() -> Unit)?) {
        // Does nothing to the data if sortItem or its data is null, but updateUi still runs.
        sortItem?.data?.isExpandUp = isExpandUp
        updateUi?.invoke()
    }

    override suspend fun loadThreads(params: ThreadsParams): Result<CommonListData<CircleArticle>> {
        // Follow sort and any unknown sort use the recent endpoint; only hot sort uses the plain
        // article list.
        return when {
            ThreadsSortBean.isFollowSort(params.sortType) -> {
                exploreRepository.getCircleArticleListResultForRecent(CircleArticleParams(params.page, params.pageSize, params.type))
            }

            ThreadsSortBean.isHotSort(params.sortType) -> {
                exploreRepository.getCircleArticleListResult(CircleArticleParams(params.page, params.pageSize, params.type))
            }

            else -> {
                exploreRepository.getCircleArticleListResultForRecent(CircleArticleParams(params.page, params.pageSize, params.type))
            }
        }
    }

    override fun onInitialized() {
        threadsSortHelper.currentSortBean()?.run {
            // An existing sortItem is kept, so later sort beans do not replace it here; a null
            // bean leaves it unchanged.
            sortItem = if (sortItem == null) {
                CircleSortItem(
                    this
                )
            } else {
                sortItem
            }
        }
    }

    override fun createEmptyItem(): ListItem<*> {
        return CircleEmptyItem()
    }
}
