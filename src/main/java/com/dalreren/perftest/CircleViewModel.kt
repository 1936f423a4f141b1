package com.dalreren.perftest

import android.view.View
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.model.entity.CircleArticle

/**
 * The threads of one post tab of a circle page: circle [setCircleId], flair [setFlairId] (-1 for
 * all), a page at a time in the chosen sort, in the call forms of the circle page's list.
 */
class CircleViewModel(
    private val repository: CommentRepository,
    commonRepository: CommonRepository,
) : CirclesBaseViewModel(commonRepository) {

    private var circleId = 0L
    private var circleName: String? = null
    private var flairId = -1L
    private var flairName: String? = null
    private var lastLoadFailed = false

    val pageData get() = threadsLiveData

    fun setCircleId(id: Long?) { circleId = id ?: 0L }
    fun setCircleName(name: String?) { circleName = name }
    fun setFlairId(id: Long?) { flairId = id ?: -1L }
    fun setFlairName(name: String?) { flairName = name }

    /** Takes the arguments set above; the first load follows. */
    fun applyArguments() = initialize()

    fun initialPage(): Int = 1

    /** Where the list was entered from, for the thread-entry event: the tab's flair, or all. */
    fun getEntryPosition(): String = flairName ?: "All"

    @JvmName("isRefreshingNow")
    fun isRefreshing(): Boolean = isRefreshing

    fun isLoadingMore(): Boolean = !isIdle()

    fun loadFirstPage() {
        lastLoadFailed = false
        loadData()
    }

    fun loadNextPage() = loadMore()

    fun deleteArticle(articleId: Long, updateUi: () -> Unit) = removeThread(articleId, updateUi)

    fun handleEdit(articleId: Long?, reload: () -> Unit) = findThreadAndNotify(articleId, reload)

    fun buildItems(isEmpty: Boolean) = getThreadItems(isEmpty)

    fun defaultSortType(): ThreadsSortBean = getCurrentSortBean()

    fun hasData(): Boolean = !isThreadListEmpty()

    fun showFailedState() { lastLoadFailed = true }
    fun showErrorState() { lastLoadFailed = true }

    fun canLoadMore(): Boolean = !lastLoadFailed && !isEndReached

    fun markLoadMoreFailed() { lastLoadFailed = false }

    fun setLastPage(isLastPage: Boolean) = setEndReached(isLastPage)

    fun commitState() = onLoadCancelled()

    /** Likes or unlikes [article] from its row; [onChanged] hears the new state at once. */
    fun shareArticle(article: CircleArticle, onChanged: (CommentLikeDto) -> Unit) = updateLikeState(article, onChanged)

    fun showSortMenu(
        anchor: View,
        currentSort: ThreadsSortBean,
        onSortSelected: (ThreadsSortBean) -> Unit,
        onNoMoreThreads: () -> Unit,
        onLoadMore: () -> Unit,
    ) = bindSortView(anchor, currentSort, onSortSelected, onNoMoreThreads, onLoadMore)

    override fun createSortHelper(): ThreadsSortHelper = ThreadsSortHelper.Factory.create()

    override suspend fun loadThreads(params: CirclesQueryParam): Result<CircleArticleListData<CircleArticle>> =
        repository.getCircleList(ArticleQueryParams(circleId, flairId, params.sortType, params.pageNo))
}
