/*
 * Base view model that turns a subclass's PagingSource into a paged Flow of list items, 20 per
 * page. Each pagedData call builds a new Pager whose factory lambda runs again on every
 * invalidation, and cachedIn keeps loaded pages in viewModelScope so later collectors of that flow
 * reuse them.
 */
package com.dalreren.perftest

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

abstract class PagedViewModel<E> : ViewModel() {
    fun pagedData(query: String, dateFormats: DateFormats): Flow<PagingData<PageItem<E>>> =
        Pager(
            PagingConfig(pageSize = PAGE_SIZE),
            pagingSourceFactory = { createPagingSource(query, dateFormats) }
        ).flow.cachedIn(viewModelScope)

    protected abstract fun createPagingSource(query: String, dateFormats: DateFormats): PagingSource<Int, PageItem<E>>

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/**
 * A row of a paged search list.
 */
typealias PageItem<E> = ListItem<E>
