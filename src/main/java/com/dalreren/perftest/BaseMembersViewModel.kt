package com.dalreren.perftest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A view model of a paged list of [D] (the members of a circle, for example) with its headers and
 * separators, and a search over the same things.
 */
abstract class BaseMembersViewModel<D : Any> : ViewModel() {

    /** The source of the list's pages. */
    abstract fun createPagingSource(): PagingSource<Int, ListItem<D>>

    /** What goes between two rows (or before the first, after the last): a header, a separator or nothing. */
    abstract fun separator(): suspend (before: ListItem<D>?, after: ListItem<D>?) -> ListItem<D>?

    /** The things matching [query], page by page. */
    abstract fun search(query: String): Flow<PagingData<D>>

    /**
     * The list's pages with the rows [separator] puts between them, kept while the view model
     * lives.
     */
    fun pagingFlow(): Flow<PagingData<ListItem<D>>> {
        val separate = separator()
        return Pager(PagingConfig(30, initialLoadSize = 30)) { createPagingSource() }.flow
            .map { page -> page.insertSeparators { before: ListItem<D>?, after: ListItem<D>? -> separate(before, after) } }
            .cachedIn(viewModelScope)
    }
}

/** The names the member lists give [ListItem] and [PagingKeys]. */
typealias ItemWrapper<T> = ListItem<T>
typealias PageUtils = PagingKeys
