package com.dalreren.perftest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The medal sub list: one kind ([medalType]) of a user's ([userId]) medals page by page, and the
 * series a click opens in the sheet ([seriesTitle], [series]).
 */
class MedalViewModel(private val repository: MedalRepository) : ViewModel() {

    val title = MutableLiveData<String?>()
    val userId = MutableLiveData<Long>()
    val medalType = MutableLiveData<Int>()
    val seriesTitle = MutableLiveData<String?>()

    private val mutableSeries = MutableStateFlow<List<Medal>?>(null)
    val series: StateFlow<List<Medal>?> = mutableSeries

    /**
     * The pages of the list; the user and the kind are read when a page loads.
     */
    val items: Flow<PagingData<Medal>> = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
        MedalPagingSource(repository, userId.value ?: 0L, medalType.value ?: 0)
    }.flow.cachedIn(viewModelScope)

    /**
     * The items the screen shows, once it bound them; a medal update refreshes them.
     */
    var pagingItems: LazyPagingItems<Medal>? = null
        private set

    fun bindPagingItems(items: LazyPagingItems<Medal>) {
        pagingItems = items
    }

    fun setSeries(medals: List<Medal>) {
        mutableSeries.value = medals
    }

    private class MedalPagingSource(
        private val repository: MedalRepository,
        private val ownerId: Long,
        private val starGrade: Int,
    ) : PagingSource<Int, Medal>() {

        override fun getRefreshKey(state: PagingState<Int, Medal>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Medal> {
            val page = params.key ?: 1
            return try {
                val data = repository.getMedalPagingData(ownerId, page, PAGE_SIZE, starGrade)
                LoadResult.Page(data.rows.orEmpty(), if (page > 1) page - 1 else null, if (data.next) page + 1 else null)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 30
    }
}

/**
 * The name the sub list page gives [MedalViewModel].
 */
typealias MedalSubListViewModel = MedalViewModel
