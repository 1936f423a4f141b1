/*
 * Loads a circle's members page by page for Paging 3, asking the repository for 20 members per
 * page. Each member is wrapped in ListItem.Item, and any thrown exception becomes a
 * LoadResult.Error.
 */
package com.dalreren.perftest

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.oplus.community.circle.entity.Member

public class MembersPagingSource(
    private val circleId: Long,
    private val repository: CommentRepository,
) : PagingSource<Int, ItemWrapper<Member>>() {
    override suspend fun load(
        params: LoadParams<Int>,
    ): LoadResult<Int, ItemWrapper<Member>> {
        return try {
            // A null key, as on the first load or when getRefreshKey returns null, starts at page
            // 1.
            val page = params.key ?: 1
            val response = repository.getCircleMembers(circleId, page, 20)
            // A null response gives an empty page with no nextKey, which stops paging forward.
            val items = response?.items?.map { ListItem.Item(it) } ?: emptyList()
            // Page 1 has no prevKey, and any later page points one back, e.g. page 3 gives prevKey
            // 2. nextKey comes from PageUtils.nextKey with the same page size of 20.
            LoadResult.Page(
                data = items,
                prevKey = if (page > 1) page - 1 else null,
                nextKey = response?.let { PageUtils.nextKey(it, page, 20) },
            )
        } catch (e: Exception) {
            LoadResult.Error(throwable = e)
        }
    }

    /**
     * With no anchor position the result is null, so the reload starts at page 1. Otherwise
     * prevKey plus one gives the anchor page's own number, e.g. prevKey 2 gives 3.
     */
    override fun getRefreshKey(state: PagingState<Int, ItemWrapper<Member>>): Int? {
        // When prevKey is null, this is nextKey minus one, e.g. nextKey 4 gives 3; a
        // last page with no nextKey gives null.
        return state.anchorPosition?.let(state::closestPageToPosition)?.let { page ->
            page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
        }
    }
}
