/*
 * Holds the state of a chat list screen. A working list `items` always starts with a shared
 * header; it then holds either conversation entries or an empty placeholder, and is published to
 * the UI as a copied snapshot in `uiItems`. Loading, pinning, unpinning and removal call the
 * repository on the IO dispatcher, then change `items` on the main dispatcher and re-sort it.
 * Results and one-shot events go out through LiveData. A mediator works out whether the
 * notification notice is visible each time any of its four sources changes.
 */
package com.dalreren.perftest

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.UserSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * The repository supplies conversation pages and the pin, unpin and remove operations. Each of
 * those calls runs inside `viewModelScope`, so it is cancelled when this ViewModel is cleared.
 */
class SocialViewModel(
    private val repository: SocialRepository
) : ViewModel() {

    private val TAG = "SocialViewModel"

    /**
     * The mediator uses this only to learn that something changed. The visibility check reads the
     * login state from `AppComponent`, not from the value this emits.
     */
    private val alreadyLoggedLiveData = SettingsStore.
    flow("already_logged", false).asLiveData()

    private val notifEnabledSource = MutableLiveData<Boolean>()

    /**
     * This too only triggers a recompute. `isNoticeShown` reads the stored time again through
     * `SettingsStore.getValue`.
     */
    private val notifTurnedOffTime = SettingsStore
        .flow("key_social_notif_turned_off_time", 0L).asLiveData()

    /**
     * Every source callback ignores the value it receives and recomputes `isNoticeShown` from
     * current state. The sources only feed the mediator while `noticeVisible` has an active
     * observer.
     */
    private val _noticeVisible = MediatorLiveData<Boolean>().apply {
        addSource(notifTurnedOffTime) { value = isNoticeShown }
        addSource(alreadyLoggedLiveData) { value = isNoticeShown }
        addSource(AppComponent.instance.globalPresenter.userSettingsLiveDataValue) { value = isNoticeShown }
        addSource(notifEnabledSource) { value = isNoticeShown }
    }

    val noticeVisible: MediatorLiveData<Boolean> = _noticeVisible

    // Event for refreshing data
    private val refreshSource = MutableLiveData<OneShotEvent<Unit>>()
    val refreshEvents: LiveData<OneShotEvent<Unit>> = refreshSource

    private val conversationClickSource = MutableLiveData<OneShotEvent<ChatConversation>>()

    val conversationEvents: LiveData<OneShotEvent<ChatConversation>> = conversationClickSource

    // Event for system notification clicks, carrying the notification type
    private val systemNotifSource = MutableLiveData<OneShotEvent<Int>>(null)

    val systemNotifEvents: LiveData<OneShotEvent<Int>> = systemNotifSource

    private val actionSource = MutableLiveData<Result<Boolean>>()

    val actionResults: LiveData<Result<Boolean>> = actionSource

    private val pinResultSource = MutableLiveData<Pair<Boolean, Result<CommentPage<ChatConversation>>>>()

    val pinResultsFlow: LiveData<Pair<Boolean, Result<CommentPage<ChatConversation>>>> = pinResultSource

    private val messageCountSource = MutableLiveData<Unit>()

    val messageCountEvents: MutableLiveData<Unit> = messageCountSource

    /**
     * This is the next page to request. It starts at 1, goes up only after a successful non-empty
     * page, and returns to 1 when a refresh starts.
     */
    private var page = 1

    private val headerItem = HeaderItem(MessageCountState())

    /**
     * This is the mutable working list. The header stays at index 0 through every rebuild.
     */
    private val items = mutableListOf<SocialUiItem<*>>(headerItem)

    /**
     * This is a copy, so changes to `items` stay hidden from `uiItemsList` until a method
     * reassigns it.
     */
    private var uiItems: List<SocialUiItem<*>> = items.toList()

    val uiItemsList: List<SocialUiItem<*>>
        get() = uiItems

    /**
     * The list counts as empty only when it is exactly two entries, the header followed by
     * `EmptyStateItem`.
     */
    val isEmptyState: Boolean
        get() = uiItems.size == 2 && uiItems.getOrNull(1) == EmptyStateItem

    private val isNoticeShown: Boolean
        get() {
            // The stored default of 0 makes this true when the notice was never turned off. If it
            // was turned off 3 days ago, 3 days is less than 7 days, so the result is false.
            val isAfter7DaysSinceTurnedOff = (System.currentTimeMillis() -
                    (SettingsStore.getValue("key_social_notif_turned_off_time", 0L)) >=
                    TimeUnit.DAYS.toMillis(7))
            val isLogin = AppComponent.instance.isLoggedIn()
            val userSettings = (AppComponent.instance.globalPresenter.userSettingsLiveDataValue.value as? Result.Success<*>)?.data as? UserSettings
            // If settings are missing or not a `Result.Success`, this counts as no switch being
            // off.
            val someSwitchOff = userSettings != null && !areAllSettingsEnabled(userSettings)
            val isSystemNotEnable = NotificationManagerCompat.from(AppComponent.instance.context).areNotificationsEnabled()
            // The notice shows only when all three hold: 7 days have passed, the user is logged
            // in, and either an in-app switch is off or system notifications are disabled.
            return isAfter7DaysSinceTurnedOff && isLogin && (someSwitchOff || !isSystemNotEnable)
        }

    fun reportConversationOpened(conversation: ChatConversation) {
        conversationClickSource.postValue(OneShotEvent(conversation))
        // Analytics: Chat list item click
        Analytics.logEvent(
            "logEventChatConversation",
            Pair("type", conversation.gid),
        )
    }

    /**
     * A type of -1 is logged as "system". Any other type is logged under its action name. The
     * event is posted in both cases.
     */
    fun reportSystemNotification(type: Int) {
        // Analytics: System notification click
        if (type == -1) {
            Analytics.logEvent(
                "logEventSystemNotification",
                Pair("action", "system")
            )
        } else {
            Analytics.logEvent(
                "logEventSystemNotification", Pair(
                    "action",
                    NotificationType.actionName(type),
                )
            )
        }
        systemNotifSource.postValue(OneShotEvent(type))
    }

    /**
     * A result that is not `Result.Success` leaves both `items` and `page` unchanged.
     */
    private fun handleMessageResult(
        messageResult: Result<CommentPage<ChatConversation>>,
        refresh: Boolean
    ) {
        if (messageResult is Result.Success) {
            val data = messageResult.data
            if(data.items.isNotEmpty()) {
                page += 1
                appendMessages(data, refresh)
            }
            else {
                // An empty page changes the list only on refresh. During load-more, an empty page
                // leaves the list as it was.
                refreshItems(refresh)
            }
        }
    }

    private fun refreshItems(refresh: Boolean) {
        if (refresh) {
            // Clear all items on refresh
            items.clear()
            items.add(headerItem)

            // Add EMPTY only if there are no items (initial state or after clearing all)
            if (items.size == 1) {
                items.add(EmptyStateItem)
            } else {
                // Remove EMPTY if items exist
                items.remove(EmptyStateItem)
            }
            uiItems = items.toList()
        }
    }

    /**
     * This merges a reloaded first page. Each incoming conversation replaces any entry with the
     * same gid, and then the whole list is re-sorted, so insertion order only matters for equal
     * timestamps.
     */
    private fun applyMessages(messageResult: Result.Success<CommentPage<ChatConversation>>) {
        val conversations = messageResult.data.items
        if(conversations.isNotEmpty()) {
            conversations.reversed().forEach { conversation ->
                items.removeIf { item ->
                    val data = item.data
                    data is ChatConversation && data.gid == conversation.gid
                }
                items.add(toWrapper(conversation))
            }
            sortConversations()
            // `false` marks this as a merge rather than a refresh.
            pinResultSource.postValue(Pair(false, messageResult))
        }
    }

    /**
     * On refresh, the list is rebuilt from just the header before the page is added. Otherwise the
     * page is appended after the existing entries, without sorting.
     */
    private fun appendMessages(list: CommentPage<ChatConversation>, refresh: Boolean) {
        if (refresh) {
            // Clear all items on refresh
            items.clear()
            // Add header at index 0
            items.add(headerItem)
        }

        items.addAll(toDistinctBeans(list))
        uiItems = items.toList()
    }

    /**
     * Sort conversations based on the given rules:
     * 1. Sticky always higher than normal
     * 2. If both are sticky or both are normal, compare by timestamp (newer first)
     */
    private fun sortConversations() {
        // Only `ConversationUiModel` entries survive the sort. Every other entry is dropped, and
        // then the header, plus the placeholder if needed, is added back.
        val conversationItems = items.filterIsInstance<ConversationUiModel>()
        // `sortedWith` is stable, so entries that compare as equal keep their current relative
        // order.
        val sorted = conversationItems.sortedWith(::compareConversations)

        items.clear()

        // Add header at index 0
        items.add(headerItem)

        // Add sorted conversations after header
        if(sorted.isEmpty()) {
            items.add(EmptyStateItem)
        }
        else {
            items.addAll(sorted)
        }
        uiItems = items.toList()
    }

    /**
     * Compare two conversation items
     * @return negative if c1 should come before c2, positive if c1 should come after c2, 0 if equal
     */
    private fun compareConversations(c1: ConversationUiModel, c2: ConversationUiModel): Int {
        // Rule 1: Sticky always comes before normal
        if (isSticky(c1.data) && !isSticky(c2.data)) return -1
        if (isSticky(c2.data) && !isSticky(c1.data)) return 1

        // Rule 2: Both are sticky or both are normal -> sort by timestamp (newer first)
        val time1 = maxOf(c1.data.topTime, c1.data.mtime)
        val time2 = maxOf(c2.data.topTime, c2.data.mtime)

        return when {
            time1 > time2 -> -1  // c1 is newer, should come first (descending order)
            time1 < time2 -> 1   // c2 is newer, should come first
            else -> 0            // Same time
        }
    }

    /**
     * Pin a conversation to top
     * @param conversation The conversation to pin
     */
    fun pinConversation(conversation: ChatConversation) {
        // `Loading` is posted first. `items` is only changed on the main dispatcher, and the final
        // result is posted after that change completes.
        viewModelScope.launch(Dispatchers.IO) {
            actionSource.postValue(Result.Loading)
            val messageResult = repository.pinConversation(conversation.gid)
            if (messageResult is Result.Success) {
                withContext(Dispatchers.Main) {
                    items.removeIf {
                        (it.data as? ChatConversation)?.gid == conversation.gid
                    }
                    items.add(toWrapper(withCurrentTimestamp(conversation)))
                    sortConversations()
                }
            }

            // A failure is posted as well, and in that case the list stays unchanged.
            actionSource.postValue(messageResult)
        }
    }

    /**
     * Unpin a conversation from top
     * @param conversation The conversation to unpin
     */
    fun unpinConversation(conversation: ChatConversation) {
        viewModelScope.launch(Dispatchers.IO) {
            actionSource.postValue(Result.Loading)
            val messageResult = repository.unpinConversation(conversation.gid)
            if (messageResult is Result.Success) {
                withContext(Dispatchers.Main) {
                    items.removeIf { (it.data as? ChatConversation)?.gid == conversation.gid }
                    items.add(toWrapper(clearTimestamp(conversation)))
                    sortConversations()
                }
            }
            actionSource.postValue(messageResult)
        }
    }

    fun removeConversation(conversation: ChatConversation) {
        viewModelScope.launch(Dispatchers.IO) {
            actionSource.postValue(Result.Loading)
            val messageResult = repository.removeConversation(conversation.gid)
            if (messageResult is Result.Success) {
                withContext(Dispatchers.Main) {
                    // If the conversation is not found, the snapshot is left alone. Removal keeps
                    // the current order and does not add the empty placeholder when the last
                    // conversation is removed.
                    val item = items.firstOrNull {
                        it is ConversationUiModel
                                && it.data.gid == conversation.gid
                    }
                    if (item != null) {
                        items.remove(item)
                        setUiItems(items.toList())
                    }
                }
            }
            actionSource.postValue(messageResult)
        }
    }

    /**
     * This updates an existing entry or inserts a new one. An existing entry's `topTime` is copied
     * onto the incoming object, which changes the caller's instance, so a pin survives the update.
     */
    fun updateConversationList(conversation: ChatConversation) {
        viewModelScope.launch(Dispatchers.Main) {
            val target = with(items) {
                withIndex()
                    .find { (_, item) ->
                        item is ConversationUiModel && item.data.gid == conversation.gid
                    }?.let { (index, item) -> Pair(item, index) }
            }
            // The destructured `i` is the matched item, and `target.second` is its index.
            target?.let { (i, _) ->
                i as ConversationUiModel
                val existing = i.data
                conversation.topTime = existing.topTime
                items.removeAt(target.second)
            }
            items.add(toWrapper(conversation))
            sortConversations()
            refreshSource.postValue(OneShotEvent(Unit))
        }
    }

    /**
     * A null argument does nothing. The header's counters are changed in place, so the header
     * object stays the same and observers learn of the change through `messageCountEvents`.
     */
    fun updateMessageCounts(newMessageCount: NewMessageCount?) {
        newMessageCount?.let { counts ->
            with(headerItem.data) {
                systemCount.set(counts.systemCount)
                followerCount.set(counts.followerCount)
                mentionCount.set(counts.mentionCount)
                likeCount.set(counts.likeCount)
                commentCount.set(counts.commentCount)
            }
            // Notify observers that the counts changed
            messageCountSource.postValue(Unit)
        }
    }

    /**
     * Load conversations from server
     * @param refresh Whether to reset pagination
     */
    fun getChatList(refresh: Boolean) {
        // A refresh clears `items` and resets `page` before the network check. The published
        // snapshot stays as it was until a later rebuild.
        viewModelScope.launch(Dispatchers.Main) {
            if (refresh) {
                items.clear()
                page = 1
            }
            // When offline, the header is restored if needed and `Result.Idle` is posted with the
            // refresh flag. `page` is left as it was.
            if (!NetworkUtil.isNetworkAvailable()) {
                if (items.isEmpty()) items.add(headerItem)
                pinResultSource.postValue(Pair(refresh, Result.Idle))
                return@launch
            }
            val messageResult =
                withContext(Dispatchers.IO) { repository.getConversations(page, 20) }
            handleMessageResult(messageResult, refresh)
            // This restores the header when the load added nothing to an empty list, for example
            // after a failed refresh.
            if (items.isEmpty()) items.add(headerItem)

            pinResultSource.postValue(Pair(refresh, messageResult))
        }
    }

    /**
     * Reload the first page from server and merge it into the list
     */
    fun getFirstConversation() {
        // This does nothing until `items` has contents, because the merge relies on the list
        // already being set up.
        if (items.isEmpty()) return
        viewModelScope.launch(Dispatchers.Main) {
            val messageResult =
                withContext(Dispatchers.IO) { repository.getConversations(1, 20) }
            if (messageResult is Result.Success) {
                // Errors thrown while merging are logged and swallowed. Results that are not
                // `Result.Success` are ignored.
                try {
                    applyMessages(messageResult)
                } catch (e : Exception) {
                    Logger.d(TAG, null, e)
                }
            }
        }
    }

    /**
     * This replaces only the snapshot. The next rebuild from `items` overwrites it.
     */
    fun setUiItems(value: List<SocialUiItem<*>>) {
        uiItems = value
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        // `setValue` must be called on the main thread. Setting it makes the mediator recompute
        // notice visibility.
        notifEnabledSource.value = enabled
    }
}
