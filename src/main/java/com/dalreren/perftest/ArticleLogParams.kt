package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/** The same as [buildArticleEventParams]: the parameters of a thread's impression. */
fun threadImpressionParams(article: CircleArticle): MutableList<Pair<String, Any?>> = buildArticleEventParams(article)

/** The same as [getTopicName]. */
fun extractTopic(article: CircleArticle): String? = getTopicName(article)

/** The analytics parameters of the thread, or none when there is no thread. */
fun CircleArticle?.toLogParams(): MutableList<Pair<String, Any?>> =
    this?.let { buildArticleEventParams(it) } ?: mutableListOf()

/** The comment menu's name for [toLogParams]. */
fun CircleArticle?.toTrackParams(): MutableList<Pair<String, Any?>> = toLogParams()
