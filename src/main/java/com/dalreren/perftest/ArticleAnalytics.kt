package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * The analytics parameters of a thread under the names the thread lists use.
 */
object ArticleAnalytics {
    /** The same as [buildArticleEventParams]. */
    fun baseParams(article: CircleArticle): MutableList<Pair<String, Any?>> = buildArticleEventParams(article)

    /** The same as [getTopicName]. */
    fun topicName(article: CircleArticle): String? = getTopicName(article)
}
