package com.dalreren.perftest

import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * Pages of the user's points history, newest first. A page's key is the id of the record before
 * it (null for the first page).
 */
class HistoryPagingSource(private val repository: PointsHistoryRepository) : PagingSource<Long, PointsRow>() {

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, PointsRow> = try {
        val page = repository.getPointsHistory(params.key, params.loadSize)
        val rows = page.data.orEmpty()
        LoadResult.Page(rows, prevKey = null, nextKey = if (page.hasMore) rows.lastOrNull()?.id else null)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Long, PointsRow>): Long? = null
}

/**
 * The name the history view model gives [PointsRepository].
 */
typealias PointsHistoryRepository = PointsRepository
