/*
 * Builds one paged stream of followers for the user id read from the saved state when the
 * ViewModel is created. Every call to pagingData returns that same stream. Follow requests are
 * passed straight to the repository.
 */
package com.dalreren.perftest

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * A user's followers ([key_user_id][SavedStateHandle]), a page at a time, and following one of
 * them back.
 */
class FollowersViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DraftRepository,
) : ViewModel() {

    /**
     * A missing key falls back to 0, and that value is still used as the user id for loading.
     */
    private val userId: Long = savedStateHandle["key_user_id"] ?: 0L

    private val pages: Flow<PagingData<UserInfo>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) { FollowersPagingSource(userId, repository) }
            .flow
            .cachedIn(viewModelScope)

    fun pagingData(): Flow<PagingData<UserInfo>> = pages

    /** Follows the follower [userId] back. */
    suspend fun fetchFollowers(userId: Long): Result<Boolean> = repository.follow(userId)

    private companion object {
        const val PAGE_SIZE = 20
    }
}
