/*
 * Holds the state of one chat screen: a working list of message items, the user and group id
 * learned from the first load, and the LiveData outputs the screen observes. Repository calls run
 * in coroutines and then switch to the main thread to change messageList. Only after that do they
 * post their result, so observers read an updated uiModels snapshot. A successful launchChat has
 * to come first, since sending, paging and adding images need the user and group id it sets. A
 * poll for newer messages runs about once a minute, started by updateBlockState and stopped by
 * onPause.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.sticker.ui.entity.StickerPack
import com.oplus.microfiche.entity.ResultMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Uses repository for all chat calls, and imageRepository only when an image message is sent.
 */
class ChatViewModel(private val repository: SocialRepository, private val imageRepository: ImageRepository) :
    ViewModel() {

    /**
     * Set only by a successful launchChat; addMessagesToList drops incoming pages while it is
     * null, and sends and image adds report a failure without it.
     */
    var currentUser: UserInfo? = null
        private set

    /**
     * Group id from the first load; fetchChatMsg logs and returns without posting anything while
     * it is null.
     */
    var chatGroupId: Long? = null
        private set

    private var fetchLoopJob: Job? = null
    /**
     * Working list that the methods below change from main-thread code; uiModels is the copy
     * handed out.
     */
    val messageList = mutableListOf<MessageItem>()

    /**
     * Anchor used when the list is empty; it starts at creation time and is replaced by the first
     * load's lastTime when that is not null.
     */
    var lastFetchTime: Long = System.currentTimeMillis()
        private set

    /**
     * Poll flag; fetchChatMsg also reads it to skip offline reports from loop calls once the loop
     * has been stopped.
     */
    private val fetchLoopActive = AtomicBoolean(false)

    /**
     * Replaced by a fresh copy after each list change, so the screen gets a new list instance
     * instead of the live one.
     */
    var uiModels: List<MessageItem> = messageList.toList()

    /**
     * Receives the isFinished flag of the first load.
     */
    private val loadingState = MutableLiveData(false)
    val finishedLive: LiveData<Boolean> = loadingState

    /**
     * Posted only by the receive == false branch of changeReceiveSettings: Loading first, then the
     * repository's pair.
     */
    private val imageSendResult = MutableLiveData<Pair<Result<Boolean>, String?>>()
    val imageSendResultLive: LiveData<Pair<Result<Boolean>, String?>> = imageSendResult

    /**
     * Posted only by the receive == true branch of changeReceiveSettings.
     */
    private val deleteResult = MutableLiveData<Pair<Result<Boolean>, String?>>()
    val deleteResultLive: LiveData<Pair<Result<Boolean>, String?>> = deleteResult

    /**
     * Result of launchChat, or Idle when offline.
     */
    private val chatResult = MutableLiveData<Result<ChatPage>>()
    val chatInfoLive: LiveData<Result<ChatPage>> = chatResult

    /**
     * Each page result is paired with the direction it was fetched for, so one observer can tell
     * the pages apart.
     */
    private val fetchPageResult =
        MutableLiveData<Pair<Int?, Result<ChatPage>>>()
    val fetchPageResultLive: LiveData<Pair<Int?, Result<ChatPage>>> =
        fetchPageResult

    /**
     * The Boolean is true for text sends and false for locally added images.
     */
    private val sendResult = MutableLiveData<Pair<Result<ChatPage?>, Boolean>>()
    val sendResultLive: LiveData<Pair<Result<ChatPage?>, Boolean>> = sendResult

    /**
     * Fires once per image send whose placeholder was still in the list.
     */
    private val imageSentEvent = MutableLiveData<OneShotEvent<Unit>>()
    val imageSentEventLive: LiveData<OneShotEvent<Unit>> = imageSentEvent

    /**
     * Status of deleting a remote message, or Idle when offline.
     */
    private val deleteStatus = MutableLiveData<Result<Boolean>>()
    val deleteStatusLive: LiveData<Result<Boolean>> = deleteStatus

    /**
     * 贴纸
     */
    val stickerPacks: LiveData<List<StickerPack>> = StickerManager.getSharedPacks().asLiveData()

    /**
     * Picks the timestamp a request is anchored on. Direction 1 takes the first item, any other
     * direction the last, and an empty list or a null direction the fallback. Example: timestamps
     * 100, 200, 300 give 100 for direction 1 and 300 for direction 2.
     */
    private fun resolveAnchorTime(
        direction: Int?,
        fallback: Long
    ): Long = if (uiModels.isEmpty() || direction == null) {
        fallback
    } else if (1 == direction) {
        uiModels.first().data.timestamp
    } else {
        uiModels.last().data.timestamp
    }

    /**
     * distinctBy keeps the first item for each key, so an appended copy is dropped in favour of
     * the one already shown. Example: keys a, b with b, c appended become a, b, c, keeping the old
     * b.
     */
    private fun removeDuplicateMessages() {
        messageList.distinctBy { it.data.key }.also {
            messageList.clear()
            messageList.addAll(it)
        }
    }

    /**
     * Results other than Success change nothing. The first-load branch sets the user before adding
     * messages, which matters because addMessagesToList returns early without a user.
     */
    private fun handleMessageResult(
        messageResult: Result<ChatPage>,
        dateFormats: DateFormats,
        launchChat: Boolean = false,
        direction: Int? = null
    ) {
        if (messageResult is Result.Success) {
            if (launchChat) {
                currentUser = messageResult.data.user
                chatGroupId = messageResult.data.gid
                messageResult.data.lastTime?.let { lastFetchTime = it }
                loadingState.postValue(messageResult.data.isFinished)
            }

            val messages = messageResult.data.messages?.chatMsgList
            if (!messages.isNullOrEmpty()) {
                addMessagesToList(
                    messages,
                    messageResult.data.lastTime ?: System.currentTimeMillis(),
                    dateFormats,
                    direction
                )
            }
        }
    }

    /**
     * Merges one page into messageList and rebuilds the snapshot; now is handed to each item's
     * updateTime together with the item before it.
     */
    private fun addMessagesToList(
        list: MutableList<ChatMessage>?,
        now: Long,
        dateFormats: DateFormats,
        direction: Int?
    ) {
        val user = currentUser
        if (list == null || user == null) {
            return
        }
        // Sorts the caller's list in place, oldest ctime first, so the page keeps that order when
        // inserted.
        list.sortWith(MessageTimeComparator())
        // Direction 2 appends; null, 1 and any other value insert the page at index 0.
        if (direction == null || direction != 2) {
            messageList.addAll(
                0, toViewModels(
                    messages = list,
                    user = user,
                    dateFormats = dateFormats
                )
            )
        } else {
            messageList.addAll(
                toViewModels(
                    messages = list,
                    user = user,
                    dateFormats = dateFormats
                )
            )
        }
        // Duplicates go before the time pass, so each item is compared with its final neighbour;
        // the first item gets null.
        removeDuplicateMessages()
        messageList.forEachIndexed { index, messageItem ->
            messageItem.updateTime(now, messageList.getOrNull(index - 1))
        }
        uiModels = messageList.toList()
    }

    /**
     * Send responses are always added at the end, as direction 2.
     */
    private fun handleSendResult(
        sendResult: Result<ChatPage>,
        dateFormats: DateFormats
    ) {
        if (sendResult is Result.Success) {
            addMessagesToList(
                sendResult.data.messages?.chatMsgList,
                sendResult.data.lastTime ?: System.currentTimeMillis(),
                dateFormats,
                2
            )
        }
    }

    /**
     * Adds a locally built attachment item at the end and returns it. If createItemViewModel
     * yields null, the list is left unchanged and null is returned. The time pass uses the
     * message's messageVersion as the reference time.
     */
    private fun appendMessage(
        message: AttachmentMessage,
        dateFormats: DateFormats
    ) = createItemViewModel(MessageSource.Local(message), dateFormats)?.also { viewModel ->
        messageList.add(viewModel)
        messageList.forEachIndexed { index, messageItem ->
            messageItem.updateTime(
                message.messageVersion,
                messageList.getOrNull(index - 1)
            )
        }
        uiModels = messageList.toList()
    }

    /**
     * Offline, this posts Idle and makes no call.
     */
    fun launchChat(groupId: Long, dateFormats: DateFormats) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!NetworkUtil.isConnected) {
                chatResult.postValue(Result.Idle)
                return@launch
            }

            val messageResult = repository.fetchChatGroup(groupId)

            // The list is changed on Main before chatResult is posted, so observers see the filled
            // uiModels.
            withContext(Dispatchers.Main) {
                handleMessageResult(messageResult, dateFormats, true)
            }

            chatResult.postValue(messageResult)
        }
    }

    fun sendImageMessage(
        imageMessage: ImageMessage,
        chatUiModel: MessageItem,
        dateFormats: DateFormats,
        tips: String?
    ) {
        // Runs on the scope's main dispatcher, so the placeholder index is read and replaced on
        // the main thread after the send resumes.
        viewModelScope.launch {
            val resource =
                imageMessage.send(repository, imageRepository, resolveAnchorTime(2, lastFetchTime))
            val data = (resource as? Result.Success)?.data
            val sentMessage = data?.messages?.chatMsgList?.firstOrNull()
            // Finds the placeholder by identity. If it was removed in the meantime, index is -1
            // and neither the list nor the event changes.
            val index = messageList.indexOfLast { it === chatUiModel }
            if (index != -1) {
                if (sentMessage == null) {
                    createItemViewModel(MessageSource.Pending(imageMessage), dateFormats)?.let {
                        // A failure's exception message takes precedence over the given tips.
                        it.tips = (resource as? Result.Failure)?.exception?.message ?: tips
                        messageList[index] = it
                    }
                } else {
                    createItemViewModel(MessageSource.Remote(sentMessage), dateFormats)?.let {
                        messageList[index] = it
                    }
                }
                uiModels = messageList.toList()
                imageSentEvent.postValue(OneShotEvent(Unit))
            }
        }
    }

    fun sendMessage(message: String, dateFormats: DateFormats) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!NetworkUtil.isConnected) {
                sendResult.postValue(Pair(Result.Idle, true))
                return@launch
            }

            val gid = chatGroupId
            val user = currentUser
            // Both values come from launchChat; without them a failure is posted and nothing is
            // sent.
            if (gid == null || user == null) {
                sendResult.postValue(
                    Pair(
                        Result.Failure(Exception("There is something wrong")),
                        true
                    )
                )
                return@launch
            }

            sendResult.postValue(Pair(Result.Loading, true))

            // Anchored on the newest item's timestamp, or lastFetchTime for an empty list.
            val messageResult = repository.sendChatMessage(
                gid = gid,
                content = message,
                latestMsgTime = resolveAnchorTime(2, lastFetchTime),
                uid = user.id
            )

            withContext(Dispatchers.Main) {
                handleSendResult(messageResult, dateFormats)
            }

            sendResult.postValue(Pair(messageResult, true))
        }
    }

    /**
     * Each cycle waits 1 s, fetches direction 2 as a loop call, then waits 59 s, giving about one
     * fetch every 60 s. updateBlockState starts the loop only while the flag is clear.
     */
    fun startFetchNewChatMsgLoop(dateFormats: DateFormats) {
        fetchLoopActive.set(true)
        fetchLoopJob = viewModelScope.launch(Dispatchers.IO) {
            // The flag is read once at start; the loop ends when the job is cancelled.
            val isActive = fetchLoopActive.get()
            while (isActive) {
                delay(1 * 1000)
                fetchChatMsg(2, dateFormats, true)
                delay(59 * 1000)
            }
        }
    }

    /**
     * The flag is cleared first, which also silences offline reports from a loop fetch already in
     * flight.
     */
    fun stopFetchNewChatMsgLoop() {
        fetchLoopActive.set(false)
        fetchLoopJob?.cancel()
    }

    fun addImageMessageToList(
        context: Context,
        imageList: List<ResultMedia>,
        dateFormats: DateFormats,
        updateAndUploadCallback: ((MessageItem?) -> Unit)?
    ) {
        // Offline, nothing is added and Idle is posted once with false.
        if (!NetworkUtil.isConnected) {
            sendResult.postValue(Pair(Result.Idle, false))
            return
        }

        for (result in imageList) {
            val groupId = chatGroupId
            val user = currentUser
            // Checked for each image, so each image posts its own failure when the user or group
            // id is missing.
            if (groupId == null || user == null) {
                sendResult.postValue(
                    Pair(
                        first = Result.Failure(exception = Exception("There is something wrong")),
                        second = false
                    )
                )
                continue
            }
            // Each image gets its own coroutine, and items are appended as their size reads
            // finish, which may differ from the input order.
            viewModelScope.launch {
                val sizeInfo = withContext(Dispatchers.IO) { getImageSize(result, context) }
                // Images whose size cannot be read are recorded as 0 by 0.
                val attachmentInfo = LocalAttachmentInfo.create(
                    null,
                    result.uri,
                    result.uri,
                    sizeInfo?.width ?: 0,
                    sizeInfo?.height ?: 0
                ).apply { filePath = result.path }
                val originalImg = AttachmentMessage.create(
                    groupId = groupId,
                    receiverUid = user.id,
                    localAttachmentInfo = attachmentInfo
                )
                val uiModel = appendMessage(originalImg, dateFormats)
                // Success(null) with false marks an image added locally; the upload is left to the
                // callback, which can receive null.
                sendResult.postValue(Pair(Result.Success(null), false))
                updateAndUploadCallback?.invoke(uiModel)
            }
        }
    }

    /**
     * Does nothing without a user. Each branch posts Loading and then the repository's pair to its
     * own LiveData.
     */
    fun changeReceiveSettings(receive: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val user = currentUser ?: return@launch
            if (receive) {
                deleteResult.postValue(Pair(Result.Loading, null))
                val result = repository.enableReceive(user.id)
                deleteResult.postValue(result)
            } else {
                imageSendResult.postValue(Pair(Result.Loading, null))
                val result = repository.disableReceive(user.id)
                imageSendResult.postValue(result)
            }
        }
    }

    fun deleteMsg(chatUiModel: MessageItem) {
        if (!NetworkUtil.isConnected) {
            deleteStatus.postValue(Result.Idle)
            return
        }

        // Local items stay in the list and post no status. Pending items are removed at once, with
        // no server call and no status.
        when (val data = chatUiModel.data) {
            is MessageSource.Local -> {
                // do nothing
            }

            is MessageSource.Pending -> {
                messageList.remove(chatUiModel)
                uiModels = messageList.toList()
            }

            is MessageSource.Remote -> {
                viewModelScope.launch(Dispatchers.IO) {
                    deleteStatus.postValue(Result.Loading)
                    val status =
                        repository.deleteMessages(longArrayOf(data.message.msgId), data.message.getGid())
                    // The item leaves the list only on success; the status is posted afterwards in
                    // every case.
                    if (status is Result.Success) {
                        withContext(Dispatchers.Main) {
                            messageList.remove(chatUiModel)
                            uiModels = messageList.toList()
                        }
                    }
                    deleteStatus.postValue(status)
                }
            }
        }
    }

    @Suppress("kotlin:S3776")
    fun fetchChatMsg(
        direction: Int,
        dateFormats: DateFormats,
        isLoop: Boolean = false
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!NetworkUtil.isConnected) {
                // Manual calls report Idle whenever offline; loop calls report it only while the
                // loop is on.
                if (!isLoop || isLoop && fetchLoopActive.get()) {
                    fetchPageResult.postValue(Pair(direction, Result.Idle))
                }
                return@launch
            }

            val gid = chatGroupId
            if (gid == null) {
                CommunityLog.log(TAG, "gid is null")
                return@launch
            }

            val timestamp = resolveAnchorTime(direction, lastFetchTime)

            // Asks for a page of 10 messages in the given direction from the anchor.
            val result = repository.fetchChatMessages(
                direction,
                gid,
                10,
                timestamp
            )

            withContext(Dispatchers.Main) {
                handleMessageResult(result, dateFormats, direction = direction)
            }

            fetchPageResult.postValue(Pair(direction, result))
        }
    }

    // The names and states the chat screen reads.

    /** A new image message was sent or failed. */
    val chatResultLive: LiveData<OneShotEvent<Unit>> get() = imageSentEventLive

    /** Deleting a message: loading, done or failed. */
    val loadingStateLive: LiveData<Result<Boolean>> get() = deleteStatusLive

    /** Refusing messages from the other user, with the server's message. */
    val blockResultLive: LiveData<Pair<Result<Boolean>, String?>> get() = imageSendResultLive

    /** Receiving messages from the other user again, with the server's message. */
    val unblockResultLive: LiveData<Pair<Result<Boolean>, String?>> get() = deleteResultLive

    private val blocked = MutableLiveData(false)

    /** True while the other user refuses messages from the signed-in user. */
    val blockedLive: LiveData<Boolean> = blocked

    /**
     * Manual paging, so isLoop stays false.
     */
    fun fetchPage(direction: Int, dateFormats: DateFormats) = fetchChatMsg(direction, dateFormats)

    fun sendTextMessage(message: String, dateFormats: DateFormats) = sendMessage(message, dateFormats)

    fun deleteMessage(chatUiModel: MessageItem) = deleteMsg(chatUiModel)

    fun setReceiveSettings(receive: Boolean) = changeReceiveSettings(receive)

    /**
     * Reads again whether the other user blocks the signed-in one (relation 2 or 3), and polls for
     * new messages while the chat is shown.
     */
    fun updateBlockState(dateFormats: DateFormats) {
        // Relation values 2 and 3 count as blocked; a missing user reads as 0, which is not
        // blocked.
        val relation = currentUser?.blackRelation ?: 0
        blocked.postValue(relation == 2 || relation == 3)
        // The flag check keeps repeated calls from launching a second poll.
        if (!fetchLoopActive.get()) startFetchNewChatMsgLoop(dateFormats)
    }

    /**
     * Stops polling while the chat is not shown.
     */
    fun onPause() = stopFetchNewChatMsgLoop()

    /**
     * Sorts messages oldest first by getCtime.
     */
    class MessageTimeComparator : Comparator<ChatMessage> {
        override fun compare(lhs: ChatMessage, rhs: ChatMessage): Int {
            return compareValues(lhs.getCtime(), rhs.getCtime())
        }
    }

    companion object {
        /**
         * Log tag used when fetchChatMsg has no group id.
         */
        private const val TAG = "ChatViewModel"
    }
}
