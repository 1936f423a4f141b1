package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * The analytics parameters that name a thread: the thread, its type and its circle. Callers add
 * their screen and position.
 */
fun buildArticleEventParams(article: CircleArticle): MutableList<Pair<String, Any?>> = mutableListOf(
    "thread_id" to article.id,
    "thread_type" to article.type,
    "circle_id" to article.circleId,
    "circle_name" to article.circle?.name,
)

/** The same as [buildArticleEventParams]. */
fun CircleArticle.buildTrackingParams(): MutableList<Pair<String, Any?>> = buildArticleEventParams(this)

/** The topics of the thread, comma separated, or null when it has none. */
fun getTopicName(article: CircleArticle): String? =
    article.topicItems?.mapNotNull { it.name }?.takeIf { it.isNotEmpty() }?.joinToString(",")

/** The same as [getTopicName]. */
fun CircleArticle.getTopic(): String? = getTopicName(this)

/** [buildArticleEventParams] of a thread that may not be loaded yet: no parameters without one. */
fun CircleArticle?.buildAnalyticsParams(): MutableList<Pair<String, Any?>> =
    this?.let { buildArticleEventParams(it) } ?: mutableListOf()

/** The same as [buildAnalyticsParams]. */
fun CircleArticle?.toMutableList(): MutableList<Pair<String, Any?>> = buildAnalyticsParams()

/** The same as [getTopicName]. */
fun CircleArticle.topicTitle(): String? = getTopicName(this)

/** The article page's name for [buildAnalyticsParams]. */
fun threadEventParams(article: CircleArticle?): MutableList<Pair<String, Any?>> = article.buildAnalyticsParams()

/** The article page's name for [getTopicName]. */
fun threadTopic(article: CircleArticle): String? = getTopicName(article)
