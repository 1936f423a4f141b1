/*
 * Supplies the topic screens with paged topic lists and category tabs, and routes sort-popup
 * actions to view callbacks. Each list is a Pager with 20-item pages whose source calls the
 * repository, and each Pager's flow is cached in viewModelScope. Category data loads only when
 * refreshCategories pushes into sortSignal, which switchMap turns into a fresh liveData block on
 * the IO dispatcher. Sort state lives in the ThreadsSortHelper from getInstance: showSortDialog
 * opens its popup, and each popup outcome calls back into lambdas that the caller passes in.
 */
package com.dalreren.perftest

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.topic.entity.TopicCategory
import com.oplus.community.topic.ui.fragment.TopicCategoryFragment
import com.oplus.community.topic.ui.fragment.toCategoryTypes
import kotlinx.coroutines.flow.Flow

class TopicListViewModel(
    private val repository: TopicRepository,
) : ViewModel() {
    /**
     * Holds the current sort. getCurrentSortBean, clearSort and the popup all go through it.
     */
    private val sortStore = ThreadsSortHelper.getInstance()
    /**
     * Trigger only; its Unit value carries no data.
     */
    private val sortSignal = MutableLiveData<Unit>()

    /**
     * Built once at construction, so every collector shares this one cached stream.
     */
    val followingTopics: Flow<PagingData<TopicItem>> = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            CommonPagingSource { page -> repository.getFollowedTopics(page) }
        },
    ).flow.cachedIn(viewModelScope)

    /**
     * Each call builds a new Pager, so two calls give two independent flows, each cached
     * separately. A null sortType is treated as type 1 when isRecommendType is checked.
     */
    fun allTopicFlow(sortType: ThreadsSortBean?): Flow<PagingData<TopicItem>> = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            CommonPagingSource { page ->
                if (ThreadsSortBean.isRecommendType(sortType?.type ?: 1)) {
                    // Chosen when isRecommendType is true; otherwise joined topics are loaded.
                    repository.getRecommendedTopics(page)
                } else {
                    repository.getJoinedTopics(page)
                }
            }
        },
    ).flow.cachedIn(viewModelScope)

    /**
     * Like allTopicFlow, each call creates a separate Pager that is tied to the given category.
     */
    fun categoryTopicFlow(topicCategory: TopicCategory): Flow<PagingData<TopicItem>> = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            CommonPagingSource { page ->
                repository.getTopicsByCategory(topicCategory, page)
            }
        },
    ).flow.cachedIn(viewModelScope)

    /**
     * The getter runs switchMap on every read, so each access returns a new LiveData. Nothing is
     * emitted until sortSignal receives a value.
     */
    val topicCoverAndCategories: LiveData<Result<Pair<TopicCover?, List<TopicCategoryFragment.Type>>>>
        get() = sortSignal.switchMap {
            liveData(DispatcherProvider.io()) {
                // Loading goes out before the repository call, so observers see progress first.
                emit(Result.Loading)
                // Success and Failure are mapped. Any other result, Loading included, becomes a
                // failure with UnexpectedErrorException.
                when (val topicListResult = repository.getTopicCategories()) {
                    is Result.Success -> {
                        val topicCategoryList = mutableListOf<TopicCategoryFragment.Type>()
                        // Tab order is fixed: All, then Following, then the categories from the
                        // pair's second element. With no categories, only these two tabs remain.
                        topicCategoryList.add(TopicCategoryFragment.Type.All)
                        topicCategoryList.add(TopicCategoryFragment.Type.Following)
                        topicCategoryList.addAll(topicListResult.data.second.toCategoryTypes())
                        // The pair's first element, the cover, is passed through unchanged and may
                        // be null.
                        emit(Result.Success(Pair(topicListResult.data.first, topicCategoryList)))
                    }
                    is Result.Failure -> emit(Result.Failure(topicListResult.exception))
                    else -> emit(Result.Failure(UnexpectedErrorException()))
                }
            }
        }

    // The names the topic centre's pages call.

    fun getAllTopicFlow(sortType: ThreadsSortBean?) = allTopicFlow(sortType)

    fun getCategoryTopicFlow(topicCategory: TopicCategory) = categoryTopicFlow(topicCategory)

    /**
     * A Kotlin getter for followingTopics would already be named getFollowingTopics on the JVM.
     * This name avoids that clash.
     */
    @JvmName("followingTopicsFlow")
    fun getFollowingTopics() = followingTopics

    fun refreshCategories() {
        // Setting a value, which LiveData allows only on the main thread, reruns the switchMap
        // even though the value is always Unit. Each call starts a new load.
        sortSignal.value = Unit
    }

    fun getCurrentSortBean() = sortStore.getCurrentSort()

    fun clearSort() = sortStore.clearSort()

    fun showSortDialog(
        view: View,
        currentSortBean: ThreadsSortBean,
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        updateUiForPreLoad: (() -> Unit)?,
        loadThreadsList: (() -> Unit)?,
    ) {
        // Without a label callback, isSelected is left unchanged before the popup opens.
        updateSortLabelUi?.let {
            currentSortBean.isSelected = true
            it.invoke(currentSortBean)
        }

        // Selecting leads to loadSortedThreads. Dismissing and clearing both just unselect the
        // bean and redraw the label.
        sortStore.showSortPopup(
            anchorView = view,
            currentSort = currentSortBean,
            isTopicPage = false,
            onSelect = {
                loadSortedThreads(updateSortLabelUi, updateUiForPreLoad, loadThreadsList, it)
            },
            onDismiss = {
                clearSortAndNotify(updateSortLabelUi, currentSortBean)
            },
            onClearSort = {
                resetSortAndNotify(updateSortLabelUi, currentSortBean)
            },
        )
    }

    private fun loadSortedThreads(
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        updateUiForPreLoad: (() -> Unit)?,
        loadThreadsList: (() -> Unit)?,
        selectSortType: ThreadsSortBean,
    ) {
        // The label callback runs before the pre-load UI callback. The helper decides when
        // onLabelChanged and onReload fire.
        sortStore.selectSort(
            sort = selectSortType,
            onLabelChanged = {
                updateSortLabelUi?.invoke(selectSortType)
                updateUiForPreLoad?.invoke()
            },
            onReload = {
                loadThreadsList?.invoke()
            },
        )
    }

    /**
     * Same body as resetSortAndNotify: it marks the bean unselected and redraws the label, and
     * does nothing when updateSortLabelUi is null.
     */
    private fun clearSortAndNotify(
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        currentSortBean: ThreadsSortBean,
    ) {
        updateSortLabelUi?.let {
            currentSortBean.isSelected = false
            it.invoke(currentSortBean)
        }
    }

    private fun resetSortAndNotify(
        updateSortLabelUi: ((ThreadsSortBean) -> Unit)?,
        currentSortBean: ThreadsSortBean,
    ) {
        updateSortLabelUi?.let {
            currentSortBean.isSelected = false
            it.invoke(currentSortBean)
        }
    }
}

/**
 * The head of the topic centre, under the name its screen gives it.
 */
typealias TopicCover = TopicCenterConfig
