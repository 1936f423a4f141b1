package com.dalreren.perftest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 积分历史记录的ViewModel
 */
class PointsHistoryViewModel(
    private val repository: PointsHistoryRepository
) : ViewModel() {

    private val dateFormats: DateFormats by lazyDateFormats()

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so collecting again after a configuration
     * change reuses them instead of reloading. The header mapping runs before caching.
     */
    val pointsHistoryFlow: Flow<PagingData<PointsHistoryState>> = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { HistoryPagingSource(repository) }
    ).flow.map { items ->
        items.map { item ->
            PointUiModel.Record(item)
        }.insertSeparators<PointUiModel.Record, PointsHistoryState> { last, current ->
            // A header goes before every item whose key differs from the item before it
            if (current == null) {
                // A null current means the end of the list, so no separator is added after the
                // last item.
                null
            } else if (last != null && HistoryGrouping.isSameGroup(last.record.time, current.record.time)) {
                // Items in the same group get no separator between them.
                null
            } else {
                // The header text is the month of the first item of each group.
                PointUiModel.Label(dateFormats.formatMonthYear(current.record.time).toString())
            }
        }
    }.cachedIn(viewModelScope)
}
