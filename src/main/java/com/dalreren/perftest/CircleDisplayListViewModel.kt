/*
 * Loads circle categories from the repository on an IO coroutine each time refresh sets the
 * trigger, flattens every category's circles into one list, and publishes that list as a Result
 * through LiveData. The shared category list is rebuilt on the main thread with a combined entry
 * inserted at index 0, so positions passed to getCategoryCircles are shifted by one against the
 * fetched data. Nothing loads until refresh is called.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO

class CircleDisplayListViewModel(private val exploreRepository: CircleRepository) : ViewModel() {
    private val refreshTrigger = MutableLiveData<Unit>()

    val categories: MutableList<CircleCategoryDTO> = mutableListOf()
    private val circleInfos: MutableList<CircleInfoDTO> = mutableListOf()
    var currentIndex = 0

    /**
     * Passed into the combined category built on each successful load, so a change only shows
     * after the next refresh.
     */
    var keyword: String = ""

    /**
     * switchMap builds a fresh liveData block for every trigger value and stops observing the
     * previous one.
     */
    val circleDisplayResultLiveData: LiveData<Result<List<CircleInfoDTO>>> =
        refreshTrigger.switchMap { createResultLiveData() }


    fun refresh() {
        refreshTrigger.value = Unit
    }

    private fun createResultLiveData(): LiveData<Result<List<CircleInfoDTO>>> {
        return liveData(Dispatchers.IO) {
            // Without a connection this emits Idle and leaves categories and circleInfos as they
            // were.
            if (NetworkUtil.isConnected()) {
                val result = exploreRepository.queryCircleCategories()
                when (result) {
                    is Result.Success -> {
                        val all = arrayListOf<CircleInfoDTO>()
                        result.data.forEach {
                            // Null or empty circle lists add nothing; for example, lists of sizes
                            // 2, null and 3 give an all of size 5.
                            it.circles?.let { circle ->
                                if (circle.isNotEmpty()) all.addAll(circle)
                            }
                        }
                        // The shared lists are replaced on the main thread so that main-thread
                        // readers of categories do not race with this IO coroutine.
                        withContext(Dispatchers.Main) {
                            categories.clear()
                            categories.addAll(result.data)
                            circleInfos.clear()
                            circleInfos.addAll(all)
                            //添加综合
                            categories.add(
                                0,
                                CircleCategoryDTO(0, keyword, circleInfos, true)
                            )
                        }
                        // Emitted only after the main-thread update has finished, so observers
                        // already see the new categories.
                        emit(Result.Success(all))
                    }
                    else -> emit(Result.Failure(Exception("getCircleDisplayListResult error")))
                }
            } else emit(Result.Idle)
        }
    }

    fun getCategoryCircles(position: Int): List<CircleInfoDTO>? {
        // Index 0 is the combined entry; with 3 fetched categories the valid positions are 0 to 3,
        // and any other position, or any position before the first load, returns null.
        return if (position in 0 until categories.size) categories[position].circles else null
    }
}
