package com.dalreren.perftest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.community.common.entity.SlimUserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The users the signed-in user blocked, loaded a page at a time, and blocking and unblocking
 * users (from the block list and from a user's profile).
 */
class BlackListViewModel(private val repository: DraftRepository) : ViewModel() {

    private val users = mutableListOf<SlimUserInfo>()
    private val usersFlow = MutableStateFlow<List<SlimUserInfo>?>(null)

    /** The last load: (whether it was the first page, its page number) and its result. */
    private val resultFlow = MutableStateFlow<Pair<Pair<Boolean, Int>, Result<CommonListData<SlimUserInfo>>>?>(null)
    private var page = 1

    fun blockedUsersFlow(): StateFlow<List<SlimUserInfo>?> = usersFlow

    fun loadResultFlow(): StateFlow<Pair<Pair<Boolean, Int>, Result<CommonListData<SlimUserInfo>>>?> = resultFlow

    fun blockedUsers(): List<SlimUserInfo> = users.toList()

    /** Loads the first page when [reset], else the page after the last one loaded. */
    fun loadBlockedUsers(reset: Boolean) {
        if (reset) page = 1
        val requested = page
        viewModelScope.launch {
            val result = repository.getBlackList(requested, PAGE_SIZE)
            if (result is Result.Success) {
                if (requested == 1) users.clear()
                users.addAll(result.data.items)
                page = requested + 1
            }
            resultFlow.value = ((requested == 1) to requested) to result
        }
    }

    suspend fun blockUser(userId: Long): Result<Boolean> = repository.addToBlackList(userId)

    suspend fun unblockUser(userId: Long): Result<Boolean> = repository.removeFromBlackList(userId)

    /** The user was unblocked from the list: the list no longer shows them. */
    fun onUserRemoved(user: SlimUserInfo) {
        users.removeAll { it.id == user.id }
        usersFlow.value = users.toList()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
