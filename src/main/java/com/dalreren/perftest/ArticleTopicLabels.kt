package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * The topic labels under a thread in its detail; they come from [article]'s topics.
 */
class ArticleTopicLabels(
    val article: CircleArticle?,
) : ItemContent() {

    override fun isEditable(): Boolean = false
}
