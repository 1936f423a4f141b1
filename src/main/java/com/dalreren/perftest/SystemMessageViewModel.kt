package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * # SystemMessageViewModel
 *
 * ViewModel for managing system message display and interactions.
 * Handles message retrieval, time label calculation, and notification events.
 *
 * ## State Management:
 * - **Message List**: Current system messages
 * - **Operation Result**: Loading results together with the refresh flag
 * - **Notifications**: System message notification events
 *
 * ## Key Features:
 * - System message retrieval
 * - Time label calculation
 * - Message notification handling
 * - Pagination support
 *
 * @property repository Repository that provides the system message list
 */
class SystemMessageViewModel(
    private val repository: SocialRepository
) : ViewModel() {

    companion object {
        private const val PAGE_SIZE = 20
    }

    private val tag = "SystemMessageViewModel"

    // 系统消息列表
    private val messages: MutableList<SystemMessage> = mutableListOf()

    var displayMessages: List<SystemMessage> = emptyList()
        private set

    private val mutableMessageResult = MutableLiveData<Pair<Boolean, Result<CommonListData<SystemMessage>>>>()
    val messageResult: LiveData<Pair<Boolean, Result<CommonListData<SystemMessage>>>> = mutableMessageResult

    /**
     * 消息通知事件
     */
    private val mutableNotification = MutableLiveData<OneShotEvent<SystemMessage>>()
    val notification: LiveData<OneShotEvent<SystemMessage>> = mutableNotification

    private var pageIndex = 1

    // 正在进行的加载；刷新时取消，避免旧的加载更多结果改动刷新后的列表和页号
    private var loadJob: Job? = null

    private val initTime = System.currentTimeMillis()

    /**
     * # handleMessageResult
     *
     * Processes system message retrieval results and updates message list.
     * Handles pagination and message merging.
     *
     * @param messageResult The message retrieval result
     * @param refresh Whether to refresh the list
     * @param dateFormats Date formats for time calculation
     */
    private fun handleMessageResult(
        messageResult: Result<CommonListData<SystemMessage>>,
        refresh: Boolean,
        dateFormats: DateFormats
    ) {
        if (messageResult is Result.Success) {
            // 只有在返回数据非空时才增加页号；刷新时即使为空也替换列表
            if (messageResult.data.items.isNotEmpty()) {
                pageIndex++
                // 添加消息数据
                appendMessages(messageResult.data, refresh, dateFormats)
            } else if (refresh) {
                appendMessages(messageResult.data, true, dateFormats)
            }
        }
    }

    private fun appendMessages(
        messageResult: CommonListData<SystemMessage>,
        refresh: Boolean,
        dateFormats: DateFormats
    ) {
        if (refresh) {
            messages.clear()
        }
        // 记录添加前的起始位置
        val startIndex = messages.size
        messages.addAll(messageResult.items)
        //对messages根据id去重
        val uniqueMessages = messages.distinctBy { it.id }
        messages.clear()
        messages.addAll(uniqueMessages)
        // 只更新新添加部分的 showTime，避免重复计算已有消息
        for (i in startIndex until messages.size) {
            val currentMessage = messages.getOrNull(i) ?: continue
            val currentLabel = currentMessage.formatTime(initTime, dateFormats)
            val lastLabel = if (i == 0) null else messages.getOrNull(i - 1)?.timeLabel()
            currentMessage.showTime = if (currentLabel != null && lastLabel != null) {
                currentLabel != lastLabel
            } else {
                true
            }
        }
        displayMessages = messages.toList()
    }

    /**
     * # loadMessages
     *
     * Loads system messages from the repository with pagination support.
     * Posts an error result when there is no network connection.
     *
     * @param refresh Whether to refresh the message list
     * @param dateFormats Date formats for time calculation
     */
    fun loadMessages(refresh: Boolean, dateFormats: DateFormats) {
        if (refresh) {
            loadJob?.cancel()
            pageIndex = 1
        }
        loadJob = viewModelScope.launch(DispatcherProvider.default) {
            if (!NetworkUtil.isConnected) {
                mutableMessageResult.postValue(refresh to Result.Idle)
                return@launch
            }
            val result = repository.getSystemMessageList(pageIndex, PAGE_SIZE)
            // 在主线程更新列表和页号，与刷新时的取消和重置同一线程
            withContext(DispatcherProvider.main) { handleMessageResult(result, refresh, dateFormats) }
            mutableMessageResult.postValue(refresh to result)
        }
    }

    /**
     * # sendNotification
     *
     * Logs the system notification event and posts the message as an event
     * when its content is not blank.
     *
     * @param systemMessage The system message to notify about
     */
    fun sendNotification(systemMessage: SystemMessage) {
        Analytics.logEvent("logEventSystemNotification", "action" to "System")
        val content = systemMessage.content
        if (content.isNullOrBlank()) return
        mutableNotification.postValue(OneShotEvent(systemMessage))
    }
}
