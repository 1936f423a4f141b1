/*
 * Gives the paged search a new SearchPagingSource for each query, all over one shared circle
 * repository, and does not use the date formats.
 */
package com.dalreren.perftest

import androidx.paging.PagingSource
import com.oplus.community.common.entity.CircleInfoDTO

/**
 * The circles a search finds.
 */
class CircleSearchViewModel : PagedViewModel<CircleInfoDTO>() {
    /**
     * Created once per view model and passed to every paging source it builds.
     */
    private val repository: SearchRepository<CircleInfoDTO> = CircleSearchRepository()

    override fun createPagingSource(query: String, dateFormats: DateFormats): PagingSource<Int, PageItem<CircleInfoDTO>> =
        SearchPagingSource(query, repository)
}
