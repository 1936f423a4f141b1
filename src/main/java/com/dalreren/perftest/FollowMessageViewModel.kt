/*
 * Holds one notification type's messages for a page. loadMessages fetches pages of twenty through
 * the repository and adds them to a private list. It then publishes a copy of that list and a
 * (refresh, result) pair on messagePairs. selectMessageType switches the type and reloads from
 * page one. The follow and unfollow calls go straight to the repository, and openMessage and
 * openThread post one-shot events for the screen.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.launch
import java.net.ConnectException

/**
 * The notifications of one kind ([messageType], a NotificationType code), page by page, and what
 * the user opens from them.
 */
class FollowMessageViewModel(private val repository: SocialRepository) : ViewModel() {

    /**
     * Starts at -1, so the first selectMessageType call with any other value starts a load.
     */
    var messageType: Int = -1

    private val items = mutableListOf<MessageWrapper<*>>()

    /**
     * A copy of the rows loaded so far.
     */
    var messages: List<MessageWrapper<*>> = emptyList()
        private set

    private var page = 1

    private val pairs = MutableLiveData<Pair<Boolean, Result<CommonListData<SocialMessage>>>>()
    val messagePairs: LiveData<Pair<Boolean, Result<CommonListData<SocialMessage>>>> = pairs

    private val messageEventSource = MutableLiveData<OneShotEvent<SocialMessage>>()
    val messageEvents: LiveData<OneShotEvent<SocialMessage>> = messageEventSource

    private val threadEventSource = MutableLiveData<OneShotEvent<CircleArticle?>>()
    val threadEvents: LiveData<OneShotEvent<CircleArticle?>> = threadEventSource

    /**
     * Shows the notifications of [type] instead, from their first page.
     */
    fun selectMessageType(type: Int) {
        if (type == messageType) return
        messageType = type
        loadMessages(true)
    }

    /**
     * Loads the first page again ([refresh]) or the next one.
     */
    fun loadMessages(refresh: Boolean) {
        // A refresh always asks for page 1; otherwise page is the next page not yet loaded. For
        // example, after pages 1 and 2 succeed, page holds 3.
        val target = if (refresh) 1 else page
        viewModelScope.launch {
            if (!NetworkUtil.isConnected) {
                pairs.value = refresh to Result.Error(ConnectException())
                return@launch
            }
            // Loading is posted only when a refresh starts on an empty list, so a refresh over
            // loaded rows posts no Loading state.
            if (refresh && items.isEmpty()) pairs.value = refresh to Result.Loading
            val result = repository.getMessageList(target, PAGE_SIZE, messageType)
            if (result is Result.Success) {
                // The rows are cleared only on success, so a failed refresh keeps the old ones.
                // The page counter also moves on only on success, so a failed next-page load asks
                // for the same page again.
                if (refresh) items.clear()
                items.addAll(result.data.toCommentBeans())
                messages = items.toList()
                page = target + 1
            }
            pairs.value = refresh to result
        }
    }

    suspend fun followUser(userId: Long): Result<Boolean> = repository.followSb(userId)

    suspend fun unfollowUser(userId: Long): Result<Boolean> = repository.unfollowSb(userId)

    fun openMessage(message: SocialMessage) {
        messageEventSource.value = OneShotEvent(message)
    }

    fun openThread(article: CircleArticle?) {
        threadEventSource.value = OneShotEvent(article)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
