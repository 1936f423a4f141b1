package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.CircleInfoDTO
import kotlinx.coroutines.launch

/**
 * The circle page's circle: its info as the server gives it, the count of join requests waiting
 * for its managers, and the post tab (flair) to open on.
 */
class CircleDetailViewModel(private val repository: CommentRepository) : ViewModel() {

    private val circle = MutableLiveData<Result<CircleInfoDTO>>()
    private val requestCount = MutableLiveData<Result<Int>>()
    private var selectedTabId: Long? = null

    fun circleState(): LiveData<Result<CircleInfoDTO>> = circle

    fun requestCountState(): LiveData<Result<Int>> = requestCount

    fun loadCircle(circleId: Long) {
        viewModelScope.launch { circle.value = repository.getCircleInfo(circleId) }
    }

    fun loadRequestCount(circleId: Long) {
        viewModelScope.launch { requestCount.value = repository.getCircleRequestCount(circleId) }
    }

    /** Forgets circle [circleId] held from an earlier view, so the next view loads it fresh. */
    fun clearCircle(circleId: Long) {
        if ((circle.value as? Result.Success)?.data?.id == circleId) circle.value = Result.Idle
    }

    fun setTabId(tabId: Long?) {
        selectedTabId = tabId
    }

    fun getSelectedTabId(): Long? = selectedTabId
}
