package com.dalreren.perftest

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.oplus.community.common.entity.UserInfo

/**
 * The pages of the users the signed-in user blocked from messaging them, from page 1 on.
 */
class SettingsDataSource(private val repository: DraftRepository) : PagingSource<Int, UserInfo>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserInfo> = try {
        val page = params.key ?: 1
        val data = repository.getMessageBlacklist(page, params.loadSize)
        LoadResult.Page(data.items, previousPageKey(page), nextPageKey(page, data.reachedEnd))
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Int, UserInfo>): Int = 1
}
