package com.dalreren.perftest

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * The users a user ([key_user_id][SavedStateHandle]) follows, a page at a time, and following or
 * unfollowing them.
 */
class FollowingViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: DraftRepository,
) : ViewModel() {

    private val userId: Long = savedStateHandle["key_user_id"] ?: 0L

    private val pages: Flow<PagingData<UserInfo>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) { FollowingPagingSource(userId, repository) }
            .flow
            .cachedIn(viewModelScope)

    fun followingFlow(): Flow<PagingData<UserInfo>> = pages

    /** True on the signed-in user's own list, where each row can also unfollow. */
    fun displayConfig(): Boolean = AppComponent.instance.service.currentUser?.id == userId

    suspend fun followUser(userId: Long): Result<Any> = repository.follow(userId)

    suspend fun unfollowUser(userId: Long): Result<Any> = repository.unfollow(userId)

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/**
 * The pages of the users [userId] follows, from page 1 on.
 */
internal class FollowingPagingSource(
    private val userId: Long,
    private val repository: DraftRepository,
) : PagingSource<Int, UserInfo>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserInfo> = try {
        val page = params.key ?: 1
        val data = repository.getFollowings(page, params.loadSize, userId)
        LoadResult.Page(data.items, previousPageKey(page), nextPageKey(page, data.reachedEnd))
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Int, UserInfo>): Int = 1
}
