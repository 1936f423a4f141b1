package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * Builds the rows of the thread feeds.
 */
object CommentItemFactory {

    /**
     * One row per thread of [page]: long articles (type 1) as article cards, other threads as
     * moments, with the video card when they carry an outside video.
     */
    fun toListItems(page: CommonListData<CircleArticle>): List<ListItem<*>> = toListItems(page.list)

    /** The rows of [articles], as for a page. */
    fun toListItems(articles: List<CircleArticle>): List<ListItem<*>> =
        articles.map { article ->
            val type = when {
                article.type == 1 -> ItemType.Article
                !article.mediaList.isNullOrEmpty() -> ItemType.MomentWithYoutube
                else -> ItemType.Moment
            }
            CircleArticleItem(type, article)
        }
}
