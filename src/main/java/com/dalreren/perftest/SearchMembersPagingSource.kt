/*
 * Pages member search results for one circle using 1-based integer page keys and a fixed page size
 * of 20. load wraps each repository response in a Page, and any exception becomes
 * LoadResult.Error.
 */
package com.dalreren.perftest

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.oplus.community.circle.entity.Member

/**
 * 搜索圈子成员
 *
 * 数据源：[CommentRepository.searchMembers]
 */
class SearchMembersPagingSource(
    private val circleId: Long,
    private val query: String,
    private val repository: CommentRepository
) : PagingSource<Int, Member>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Member> {
        return try {
            // The initial load has no key and starts at page 1.
            val page = params.key ?: 1
            val response = repository.searchMembers(circleId, query, page, 20)
            // A null response yields an empty page with a null nextKey, which ends paging; page 3
            // gives prevKey 2, and page 1 gives null.
            LoadResult.Page(
                data = response?.items ?: emptyList(),
                prevKey = if (page > 1) page - 1 else null,
                nextKey = response?.let { PagingKeys.nextKey(it, page, 20) }
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * For example, an anchor page with prevKey 2 refreshes from page 3.
     */
    override fun getRefreshKey(state: PagingState<Int, Member>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // When prevKey is null, the anchor's nextKey minus one is used.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
