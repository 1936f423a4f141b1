/*
 * Declares the data contract for a discover screen. It covers a flow of stored circle categories,
 * fetching and saving categories, and paged fetching of a category's articles under a chosen sort
 * order.
 */
package com.dalreren.perftest

import com.oplus.community.circle.entity.CircleCategory
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.flow.Flow

public interface DiscoverRepository {

    /**
     * Each sort order carries a fixed integer in value, separate from its ordinal.
     */
    public enum class SortType(
        public val value: Int,
    ) {
        Trending(1),
        PostTime(2),
        RecentActivity(3),
    }
    /**
     * The list inside the flow is nullable, so collectors must handle a null emission as well as
     * an empty list.
     */
    public val categoriesFlow: Flow<List<CircleCategory>?>

    public suspend fun fetchCategories(): Result<List<CircleCategory>>

    public suspend fun fetchCircleArticles(
        id: String,
        sort: SortType,
        page: Int,
    ): Result<CommentPage<CircleArticle>>

    public suspend fun saveCategories(categories: List<CircleCategory>)
}
