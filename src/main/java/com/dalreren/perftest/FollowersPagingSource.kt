/*
 * Loads one page of a user's followers from the repository per request, keyed by page number and
 * asking for PAGE_SIZE items each time. Exceptions from the request are logged and returned as
 * LoadResult.Error, so Paging reports them instead of crashing.
 */
package com.dalreren.perftest

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.oplus.community.common.entity.UserInfo

/**
 * A PagingSource for loading user's followers
 *
 */
internal class FollowersPagingSource(
    private val userId: Long,
    private val repository: DraftRepository
) : PagingSource<Int, UserInfo>() {
    companion object {
        private const val PAGE_SIZE = 20
    }

    override suspend fun load(
        params: PagingSource.LoadParams<Int>
    ): PagingSource.LoadResult<Int, UserInfo> {
        return try {
            // A null key means the initial load, which starts at page 1.
            val currentKey = params.key ?: 1
            val listData = repository.getFollowers(
                currentKey,
                PAGE_SIZE,
                userId
            )
            // A null response leaves nextKey null, which stops further appends, and yields an
            // empty page.
            val nextKey = listData?.let {
                nextPageKey(
                    currentKey,
                    it.reachedEnd
                )
            }
            val prevKey = previousPageKey(currentKey)
            PagingSource.LoadResult.Page(
                data = listData?.items ?: emptyList(),
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            CommunityLog.d("FollowersPagingSource", null, e)
            PagingSource.LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, UserInfo>): Int? {
        // Every refresh restarts from page 1 rather than from the visible position.
        return 1
    }
}
