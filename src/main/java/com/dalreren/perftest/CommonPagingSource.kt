/*
 * Turns a loader that fetches a list by page number into a forward-only Paging source. Each load
 * asks loadPage for one page and maps its Result to a page of items or to an error.
 */
package com.dalreren.perftest

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.oplus.community.resources.R

/**
 * Pages of a list [loadPage] fetches by page number, from page 1 until the list says it ended.
 */
class CommonPagingSource<T : Any>(
    private val loadPage: suspend (page: Int) -> Result<CommonListData<T>>,
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // A null key means the first load, which starts at page 1; each later key is the previous
        // page plus one.
        val page = params.key ?: 1
        // A page that comes back empty or marked as ended gets no next key, so paging stops there.
        // For example, page 3 with items and not ended asks for page 4 next. A result that is
        // neither success nor failure becomes a server-error message.
        return when (val result = loadPage(page)) {
            is Result.Success -> LoadResult.Page(
                data = result.data.items,
                prevKey = null,
                nextKey = if (result.data.items.isEmpty() || result.data.reachedEnd) null else page + 1,
            )
            is Result.Failure -> LoadResult.Error(result.exception)
            else -> LoadResult.Error(ApiException(message = AppComponent.instance.context.getString(R.string.nova_community_message_server_error)))
        }
    }

    /**
     * With no refresh key, a refresh loads from page 1 again; prevKey is always null, so nothing
     * loads backwards.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
