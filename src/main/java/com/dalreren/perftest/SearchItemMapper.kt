package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * A thread found by a search, with the time labels it is shown with and whether its circle is
 * named (when the search spans all circles).
 */
class ArticleResultItem(
    val article: CircleArticle,
    val dateFormats: DateFormats,
    val showCircle: Boolean,
) {
    override fun equals(other: Any?): Boolean = other is ArticleResultItem && other.article == article

    override fun hashCode(): Int = article.hashCode()
}

/**
 * Turns search answers into the rows of the thread results.
 */
object SearchItemMapper {
    fun mapArticles(articles: List<CircleArticle>, dateFormats: DateFormats, isSearchAllCircle: Boolean): List<ListItem<Any>> =
        articles.map { ListItem.Item<Any>(ArticleResultItem(it, dateFormats, isSearchAllCircle)) }

    /**
     * The "might be interested" row above the threads; none without a suggestion.
     */
    fun mapHeader(suggestions: MightBeInterestedData?): List<ListItem<Any>> =
        if (suggestions?.circles.isNullOrEmpty()) emptyList() else listOf(ListItem.Item<Any>(suggestions!!))
}
