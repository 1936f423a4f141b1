/*
 * Paged list of the users a search finds. Each new query gets a fresh SearchPagingSource over one
 * shared repository.
 */
package com.dalreren.perftest

import androidx.paging.PagingSource
import com.oplus.community.common.entity.UserInfo

/**
 * The users a search finds.
 */
class UserSearchViewModel : PagedViewModel<UserInfo>() {
    private val repository: SearchRepository<UserInfo> = UserSearchRepository()

    override fun createPagingSource(query: String, dateFormats: DateFormats): PagingSource<Int, PageItem<UserInfo>> =
        SearchPagingSource(query, repository)
}
