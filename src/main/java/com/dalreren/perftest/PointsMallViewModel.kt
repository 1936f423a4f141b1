/*
 * Loads the points mall screen: the user's points and tasks grouped by category. Both are combined
 * into one Result posted to pointsState. Loading starts when the view model is created. Country
 * code and URL are kept in SavedStateHandle, while the list of shown task names lives only in
 * memory.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.analytics.AnalyticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class PointsMallViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: PointsRepository
) : ViewModel() {

    val countryCodeState: MutableLiveData<String> = savedStateHandle.getLiveData("key_country_code")
    val redCoinsUrlState: MutableLiveData<String> = savedStateHandle.getLiveData("key_red_coins_url")

    /**
     * Kept only in memory, so it is not restored with the saved state.
     */
    private val shownTaskNames = mutableListOf<String>()

    /**
     * 判断当前taskName是否首次出现 true:首次出现
     */
    fun markTaskNameShown(taskName: String): Boolean {
        // The contains check is a linear scan. A repeated name returns false and is not added
        // again.
        return if (!shownTaskNames.contains(taskName)) {
            shownTaskNames.add(taskName); true
        } else false
    }

    private val _pointsState = MutableLiveData<Result<Pair<PointsInfo, List<TaskGroupInfo>>>>()
    val pointsState: LiveData<Result<Pair<PointsInfo, List<TaskGroupInfo>>>> = _pointsState

    /**
     * Must stay below the _pointsState declaration. Otherwise refreshContents would run before
     * that field is initialised.
     */
    init {
        refreshContents()
    }

    private suspend fun fetchTaskGroupInfoList(): List<TaskGroupInfo> {
        val taskGroupInfoList = mutableListOf<TaskGroupInfo>()

        // If the category request does not succeed, the result is an empty list with no error.
        repository.getTaskCategoryList().let { categoryInfoListResult ->
            if (categoryInfoListResult is Result.Success) {
                // Categories are sorted by rank. The whole sorted list is then serialised to JSON
                // and sent as the categoryIds argument.
                val categoryInfoList = categoryInfoListResult.data.sortedWith { o1, o2 ->
                    compareValues(o1.rank, o2.rank)
                }
                val categoryIds = JsonUtils.toJson(categoryInfoList)
                if (categoryIds.isNotEmpty()) {
                    processTaskCategories(categoryInfoList, categoryIds, taskGroupInfoList)
                }

            }
        }
        return taskGroupInfoList
    }

    private suspend fun processTaskCategories(
        categoryInfoList: List<CategoryInfo>,
        categoryIds: String,
        taskGroupInfoList: MutableList<TaskGroupInfo>
    ) {
        val taskInfoListForCategoryIdResult =
            repository.getTaskInfoListForCategoryId(categoryIds)

        if (taskInfoListForCategoryIdResult is Result.Success) {
            // Each category keeps only the tasks whose categoryId matches it, sorted by sortOrder.
            // Tasks that match no category are dropped.
            categoryInfoList.forEach { category ->
                val taskInfoListForCategoryId =
                    taskInfoListForCategoryIdResult.data.filter { taskInfo -> taskInfo.categoryId == category.id }
                val taskInfoList = taskInfoListForCategoryId.sortedWith { o1, o2 ->
                    compareValues(o1.sortOrder, o2.sortOrder)
                }
                taskGroupInfoList.add(TaskGroupInfo(category, taskInfoList))
            }
        } else {
            // If the task request fails, every category is still listed, each with an empty task
            // list.
            categoryInfoList.forEach { category ->
                taskGroupInfoList.add(TaskGroupInfo(category, mutableListOf()))
            }
        }
    }

    fun refreshContents() {
        // postValue is used because results arrive off the main thread. If a second value is
        // posted before the first is delivered, only the latest one reaches observers.
        _pointsState.postValue(Result.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            // supervisorScope stops one failing request from cancelling the other.
            supervisorScope {
                val deferredPointsInfo = async { repository.getUserPointsInfo() }
                val deferredTaskList = async { fetchTaskGroupInfoList() }
                try {
                    // A failure fetching points turns the whole result into Failure.
                    val pointsInfo = deferredPointsInfo.await()
                    var taskGroupInfoList = emptyList<TaskGroupInfo>()
                    try {
                        // A failure fetching tasks is only recorded, and an empty task list is
                        // used instead.
                        taskGroupInfoList = deferredTaskList.await()
                    } catch (e: Exception) {
                        AnalyticsHelper.recordException(e)
                    }
                    _pointsState.postValue(
                        Result.Success(
                            pointsInfo to taskGroupInfoList
                        )
                    )
                } catch (e: Exception) {
                    _pointsState.postValue(Result.Failure(e))
                }
            }
        }
    }

}
