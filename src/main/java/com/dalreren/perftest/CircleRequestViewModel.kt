package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.circle.entity.CircleRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 圈子请求相关的 ViewModel
 * 处理圈子请求的加载、处理等逻辑
 *
 * @property repository 数据仓库，提供数据访问能力
 */
class CircleRequestViewModel(
    private val repository: CommentRepository,
) : ViewModel() {

    private val _loading = MutableLiveData<Result<Boolean>>()
    val loading: LiveData<Result<Boolean>> = _loading

    private val _requestDetail = MutableLiveData<Result<CircleRequest>>()
    val requestDetail: LiveData<Result<CircleRequest>> = _requestDetail

    private val _handleResult = MutableLiveData<Pair<Boolean, Result<CommentPage<CircleRequest>>>>()
    val handleResult: LiveData<Pair<Boolean, Result<CommentPage<CircleRequest>>>> = _handleResult

    private val requests = mutableListOf<CircleRequestItem>()
    /**
     * Returns a copy, so readers do not see later changes to the list.
     */
    val requestSnapshot: List<CircleRequestItem>
        get() = synchronized(requests) { requests.toList() }

    /**
     * Lets one page load run at a time, so each load reads the index the previous one left.
     */
    private val loadMutex = Mutex()

    /**
     * Next page to fetch, starting at 1.
     */
    private var pageIndex = 1

    /**
     * 加载指定请求 ID 的圈子请求详情
     *
     * @param requestId 请求 ID
     */
    fun getRequestDetail(requestId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getUserRequestDetail(requestId)
            // postValue because this runs on an IO thread.
            _requestDetail.postValue(result)
        }
    }

    /**
     * 加载圈子请求列表
     *
     * @param circleId 圈子ID
     * @param isRefresh 是否为刷新操作
     */
    fun getRequestList(circleId: Long, isRefresh: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) { loadMutex.withLock {
            if (isRefresh) {
                pageIndex = 1
            }
            val result = repository.getCircleRequests(circleId, pageIndex)
            if (result is Result.Success) {
                // Advances only on success, so a failed page is requested again with the same
                // index.
                pageIndex++
                synchronized(requests) {
                    if (isRefresh) {
                        // Cleared only after a successful fetch, so a failed refresh keeps the old
                        // items.
                        requests.clear()
                    }
                    requests.addAll(result.data.toRequestItems())
                }
            }
            // Posted on success and failure alike; the first value tells the observer whether this
            // was a refresh.
            _handleResult.postValue(Pair(isRefresh, result))
        } }
    }

    /**
     * 处理圈子请求
     *
     * @param agree 是否同意请求
     */
    fun handleCircleRequest(cid: Long, agree: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.handleCircleRequest(cid, agree)
            _loading.postValue(result)
        }
    }

    /**
     * 根据索引移除请求
     *
     * @param index 要移除的请求索引
     * @param updateUi 更新界面的回调（可选）
     */
    fun removeRequest(index: Int, updateUi: (() -> Unit)?) {
        // The index must be within the list, or removeAt throws IndexOutOfBoundsException.
        synchronized(requests) { requests.removeAt(index) }
        updateUi?.invoke()
    }
}

/** The request list's names for loading a page of requests and one request. */
fun CircleRequestViewModel.loadRequests(circleId: Long, isRefresh: Boolean = false) = getRequestList(circleId, isRefresh)

fun CircleRequestViewModel.loadRequestDetail(applyId: Long) = getRequestDetail(applyId)
