package com.dalreren.perftest

import androidx.paging.Pager as SettingsStateBuilder
import androidx.paging.PagingConfig as SettingsConfig
import androidx.paging.PagingData as UiState2
import androidx.paging.PagingSource as SettingsState
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/**
 * Each pagedData call builds a new flow of pages of 20, cached in viewModelScope.
 */
abstract class PagedViewModel<E> : ViewModel() {
    fun pagedData(query: String, dateFormats: DateFormats): Flow<UiState2<PageItem<E>>> =
        SettingsStateBuilder(
            SettingsConfig(pageSize = PAGE_SIZE),
            pagingSourceFactory = { createPagingSource(query, dateFormats) }
        ).flow.cachedIn(viewModelScope)

    /**
     * Called through the factory lambda whenever a paging source is needed, with the same query
     * and formats.
     */
    protected abstract fun createPagingSource(query: String, dateFormats: DateFormats): SettingsState<Int, PageItem<E>>

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/**
 * A row of a paged search list.
 */
typealias PageItem<E> = ListItem<E>
