package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for the joined community list page.
 *
 * @param circleJoinedListRepository Repository for the joined circle list.
 */
class CircleJoinedListViewModel(
    private val circleJoinedListRepository: CircleJoinedListRepository
) : ViewModel() {

    /** Cached joined communities list. */
    var circleList: List<CircleInfoDTO>? = null

    /** Set once a list has been passed to [onCircleListLoaded]. */
    var listLoaded = false

    /** [listLoaded] under the name the joined-circles page uses: a sort request is under way. */
    @set:JvmName("setIsListLoaded")
    var isListLoaded: Boolean
        get() = listLoaded
        set(value) { listLoaded = value }

    private val sortRequest = MutableLiveData<SortRequest>()
    private val editedCircleList = MutableLiveData<List<CircleInfoDTO>?>()

    /** Observable result of joined circle list retrieval. */
    val joinedListLiveData = sortRequest.switchMap { request ->
        buildJoinedListLiveData(request)
    }

    /** Observable result of circle sort persistence. */
    val sortResultLiveData = editedCircleList.switchMap { list ->
        buildSortLiveData(list)
    }

    /** Requests a reload of the joined circle list. */
    fun requestJoinedList() {
        // Each new value makes switchMap build a fresh liveData block, so every call starts a new
        // load. setValue must run on the main thread.
        sortRequest.value = SortRequest()
    }

    /** Requests saving the order of the given list, if any, and marks the list as loaded. */
    fun onCircleListLoaded(circleList: List<CircleInfoDTO>?) {
        // A null list starts no sort request, but listLoaded is still set.
        circleList?.let { editedCircleList.value = it }
        listLoaded = true
    }

    /** Sets reorder state on list items and runs UI update on main thread. */
    fun updateUIForReorder(isReorder: Boolean, updateUI: () -> Unit) {
        // Flags are set off the main thread, and updateUI then runs on main once every item is
        // updated.
        viewModelScope.launch(DispatcherProvider.default()) {
            circleList?.let { list -> list.forEach { it.setReorder(isReorder) } }
            withContext(DispatcherProvider.main()) { updateUI() }
        }
    }

    private fun buildJoinedListLiveData(request: SortRequest): LiveData<Result<List<CircleInfoDTO>>> =
        liveData(DispatcherProvider.default()) {
            emit(Result.Loading)
            // Offline, Loading is followed by Idle and the repository is never called.
            if (!NetworkStateManager.isConnected()) {
                emit(Result.Idle)
                return@liveData
            }
            val result = circleJoinedListRepository.loadJoinedCircles(request)
            if (result is Result.Success) {
                // Only a successful load replaces the cache, so a failure keeps the earlier list.
                // The write happens on the default dispatcher.
                circleList = result.data
            }
            emit(result)
        }

    private fun buildSortLiveData(list: List<CircleInfoDTO>?): LiveData<Result<Boolean>> =
        liveData(DispatcherProvider.default()) {
            emit(Result.Loading)
            if (!NetworkStateManager.isConnected()) {
                emit(Result.Idle)
                return@liveData
            }
            // The !! holds because editedCircleList is only ever set to non-null lists in
            // onCircleListLoaded.
            val ids = list!!.map { it.id }
            val result = circleJoinedListRepository.setCircleJoinedListSort(ids)
            // The event bus is notified only when the server confirms the new order. The ids are
            // posted in the saved order.
            if (result is Result.Success && result.data) {
                LiveDataBus.getLiveData<List<Long>>("event_circle_sort_success")
                    .postValue(ids)
            }
            emit(result)
        }

    companion object
}
