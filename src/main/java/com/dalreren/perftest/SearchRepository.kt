package com.dalreren.perftest

/**
 * Pages of search results of one kind. A repository implements [getPagingData] or [fetchPage] (each
 * falls back on the other) and names its service under one of the three names callers use.
 */
interface SearchRepository<T> {
    val serviceProvider: SearchServiceImpl? get() = null

    val pagingDataSource: SearchServiceImpl? get() = null

    fun getService(): SearchServiceImpl? = null

    /**
     * Page [pageNumber] of what matches [keyword].
     */
    suspend fun getPagingData(keyword: String, pageNumber: Int): Result<CommentPage<T>> = fetchPage(keyword, pageNumber)

    suspend fun fetchPage(keyword: String, pageNumber: Int): Result<CommentPage<T>> = getPagingData(keyword, pageNumber)
}

typealias PagingRepository<T> = SearchRepository<T>

/**
 * The key of the page after [page] of [data] (pages of [pageSize]); null after the last page.
 */
object PagingKeys {
    fun nextPage(data: CommonListData<*>, page: Int, pageSize: Int): Int? =
        if (data.items.isNotEmpty() && (data.next || data.total > page * pageSize)) page + 1 else null

    fun nextKey(data: CommonListData<*>, page: Int, pageSize: Int): Int? = nextPage(data, page, pageSize)
}
