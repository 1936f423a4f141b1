package com.dalreren.perftest

import androidx.lifecycle.SavedStateHandle
import com.oplus.community.circle.entity.CircleCategory
import com.oplus.community.model.entity.CircleArticle

/**
 * ViewModel for a circle category page of the discover tab: the threads of the circles of the
 * category the page was opened with (its "key_circle_category" argument), a page at a time.
 *
 * @param savedStateHandle The page's arguments.
 * @param repository Repository for the categories and their threads.
 * @param commonRepository Repository for likes.
 */
class CircleCategoryViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: DiscoverRepository,
    commonRepository: CommonRepository,
) : CirclesBaseViewModel(commonRepository) {

    /** The name shown on the category's tab. */
    private var categoryName: String? = null

    fun setCategoryName(name: String?) {
        categoryName = name
    }

    /**
     * The key the server knows the category by; empty when the page has no category.
     */
    fun getCategoryKey(): String =
        savedStateHandle.get<CircleCategory>("key_circle_category")?.type.orEmpty()

    fun loadFirstPage(categoryKey: String) {
        loadData(categoryKey)
    }

    fun refresh(categoryKey: String) {
        loadData(categoryKey)
    }

    override fun createSortHelper(): ThreadsSortHelper {
        return ThreadsSortHelper.Factory.create()
    }

    /**
     * A sort the server does not know for categories falls back to the newest threads first.
     */
    override suspend fun loadThreads(params: ThreadsParams): Result<CommonListData<CircleArticle>> {
        val sort = DiscoverRepository.SortType.entries.firstOrNull { it.value == params.sortType }
            ?: DiscoverRepository.SortType.PostTime
        return repository.fetchCircleArticles(params.categoryId.orEmpty(), sort, params.pageNo)
    }
}
