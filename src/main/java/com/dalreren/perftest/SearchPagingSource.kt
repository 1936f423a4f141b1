/*
 * Feeds Paging with search results: each load fetches one numbered page from the repository, wraps
 * each hit as a list row, and only pages forward.
 */
package com.dalreren.perftest

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.oplus.community.resources.R

/**
 * Pages of 20 of what [repository] finds for [query], each a plain row.
 */
class SearchPagingSource<T : Any>(
    private val query: String,
    private val repository: SearchRepository<T>,
) : PagingSource<Int, ListItem<T>>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItem<T>> {
        val page = params.key ?: 1
        // With 20 a page, a non-empty page 2 of total 45 gives key 3 (45 > 40), while page 3 of 45
        // gives null unless the next flag is set.
        return when (val result = repository.getPagingData(query, page)) {
            is Result.Success -> LoadResult.Page(
                data = result.data.items.map { ListItem.Item(it) },
                prevKey = null,
                nextKey = PagingKeys.nextPage(result.data, page, 20),
            )
            is Result.Failure -> LoadResult.Error(result.exception)
            else -> LoadResult.Error(ApiException(message = AppComponent.instance.context.getString(R.string.nova_community_message_server_error)))
        }
    }

    /**
     * With no refresh key, a refresh starts over at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItem<T>>): Int? = null
}
