/*
 * Loads circle search results for one fixed query from the repository, page by page, as a
 * forward-only paging source. Keys are page numbers starting at 1, and each result is mapped into
 * a loaded page or a load error.
 */
package com.dalreren.perftest

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.resources.R

/**
 * Paging source wrapping circle search API.
 */
class CirclesPagingSource(
    private val query: String,
    private val repository: CircleRepository<CircleInfoDTO>
) : PagingSource<Int, CircleItem<CircleInfoDTO>>() {

    /**
     * With no refresh key, a refresh reaches load with a null key and restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, CircleItem<CircleInfoDTO>>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CircleItem<CircleInfoDTO>> {
        val requestedKey = params.key ?: 1
        val result = repository.searchCircles(query, requestedKey)
        return when (result) {
            is Result.Success -> {
                val data = result.data
                // Missing data or items give an empty page. The next key comes from PagingHelper
                // with a page size of 20, and null data makes it null, which ends paging.
                LoadResult.Page(
                    data = data?.items?.let { CircleItemConverter.convert(it) } ?: emptyList(),
                    prevKey = null,
                    nextKey = data?.let { PagingHelper.nextKey(it, requestedKey, 20) }
                )
            }
            is Result.Failure -> LoadResult.Error(result.exception)
            else -> LoadResult.Error(
                ApiException(
                    message = AppComponent.instance.context.getString(R.string.nova_community_message_server_error)
                )
            )
        }
    }
}
