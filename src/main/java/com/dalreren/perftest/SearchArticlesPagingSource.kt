/*
 * Loads search-result pages for Paging, keyed by a 1-based page number that only moves forward.
 * Articles and suggestions are fetched in parallel on the IO dispatcher. A header built from the
 * suggestions is placed before the mapped articles.
 */
package com.dalreren.perftest

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.oplus.community.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class SearchArticlesPagingSource(
    private val query: String,
    private val sortType: String?,
    private val timeRange: String?,
    private val circleId: Long?,
    private val dateFormats: DateFormats,
    private val repository: ArticleSearchRepository
) : PagingSource<Int, ListItem<Any>>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItem<Any>> {
        // A null key means the initial load, which starts at page 1.
        val page = params.key ?: 1

        // 仅在全局搜索（未选定圈子）且第一页时加载搜索建议
        val (suggestions, articlesResource) = withContext(Dispatchers.IO) {
            val sugTask = async {
                if (page == 1 && circleId == null) {
                    when (val res = repository.getSearchSuggestions(query)) {
                        is Result.Success -> res.data
                        else -> null
                    }
                } else null
            }
            val artTask = async {
                repository.getArticlePagingData(query, page, sortType, timeRange, circleId?.let { listOf(it) })
            }
            // A failed suggestion request only yields null; the article result alone decides
            // between a page and an error.
            sugTask.await() to artTask.await()
        }

        return when (articlesResource) {
            is Result.Success -> {
                val data = articlesResource.data
                val articlesItems = data?.items?.let { SearchItemMapper.mapArticles(it, dateFormats, isSearchAllCircle = (circleId == null)) } ?: emptyList()
                val items = SearchItemMapper.mapHeader(suggestions) + articlesItems
                // prevKey is null because pages never load backward; the next key is derived with
                // a page size of 20.
                LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = data?.let { PagingKeys.nextPage(it, page, 20) }
                )
            }
            is Result.Failure -> LoadResult.Error(articlesResource.exception)
            else -> LoadResult.Error(ApiException(message = AppComponent.instance.context.getString(R.string.nova_community_message_server_error)))
        }
    }

    /**
     * Returning null makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItem<Any>>): Int? {
        return null
    }
}
