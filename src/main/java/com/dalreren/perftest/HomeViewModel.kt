/*
 * Holds the home screen's check-in status, search trends and tab list, each loaded from the
 * repository on the IO dispatcher. Check-in and trends are pulled by setting a trigger; switchMap
 * then starts a fresh liveData block that queries and emits a Result. Tabs begin as the two fixed
 * default tabs. After loadHomeTabs, they become those defaults followed by the fetched tabs.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.circle.entity.HomeTabDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel(private val homeRepository: HomeRepository) : ViewModel() {
    var isPendingRefresh = false
    val tracker = Tracker()

    //未定状态
    private var checkInStatus = -1
    private val checkInTrigger = MutableLiveData<Unit>()
    /**
     * Each setValue on the trigger dispatches, even with the same Unit, so every request starts a
     * new query and drops the previous source.
     */
    val checkInLiveData: LiveData<Result<Int>> = checkInTrigger.switchMap {
        liveData(Dispatchers.IO) {
            val result = homeRepository.hasCheckInForToday()
            // Only a success updates checkInStatus, so a failed query keeps the last known value.
            if (result is Result.Success) {
                checkInStatus = result.data
            }
            emit(result)
        }
    }

    private val trendsTrigger = MutableLiveData<Unit>()
    val trendsLiveData: LiveData<Result<List<Trend>>> = trendsTrigger.switchMap {
        liveData(Dispatchers.IO) {
            val result = homeRepository.querySearchTrends()
            emit(result)
        }
    }

    /**
     * Seeding with the defaults gives observers and findTabByUrl the fixed tabs before any fetch
     * finishes.
     */
    private val mutableTabs = MutableLiveData(defaultTabs())
    val tabsLiveData: LiveData<List<HomeTabDTO>> = mutableTabs

    /**
     * setValue must be called on the main thread.
     */
    fun requestCheckIn() {
        checkInTrigger.value = Unit
    }

    fun requestTrends() {
        trendsTrigger.value = Unit
    }

    fun loadHomeTabs() {
        viewModelScope.launch(Dispatchers.IO) {
            val tabsResult = homeRepository.queryHomeTabs()
            // postValue is used because this coroutine runs on IO, not the main thread.
            mutableTabs.postValue(buildTabList(tabsResult))
        }
    }


    /**
     * Unknown (-1) and any value other than 1 count as not checked in.
     */
    fun isCheckedIn(): Boolean {
        return checkInStatus == 1
    }

    /**
     * A null or empty url matches nothing and returns null.
     */
    fun findTabByUrl(url: String?): HomeTabDTO? {
        return tabsLiveData.value?.firstOrNull {
            !url.isNullOrEmpty() && it.url == url
        }
    }

    private fun buildTabList(result: Result<List<HomeTabDTO>>): List<HomeTabDTO> {
        // The defaults always come first. For example, fetched tabs with sortOrder 3 and 1 give
        // [first, second, tab 1, tab 3]. On failure or an empty result, only the defaults remain.
        val tabs = mutableListOf<HomeTabDTO>().apply { addAll(defaultTabs()) }
        val fetchedTabs = if (result is Result.Success) result.data else null
        if (!fetchedTabs.isNullOrEmpty()) {
            fetchedTabs.forEach { tab ->
                tab.selected = true
            }
            tabs.addAll(fetchedTabs.sortedWith(TabOrderComparator()))
        }
        return tabs
    }

    /**
     * New instances are built on each call and marked fixed.
     */
    private fun defaultTabs(): List<HomeTabDTO> {
        return listOf(
            HomeTabDTO.createFirstTab().apply { isFixed = true },
            HomeTabDTO.createSecondTab().apply { isFixed = true }
        )
    }

    private class TabOrderComparator : Comparator<HomeTabDTO> {
        override fun compare(first: HomeTabDTO, second: HomeTabDTO): Int {
            return CompareUtils.compare(first.sortOrder, second.sortOrder)
        }

    }

    companion object
}
