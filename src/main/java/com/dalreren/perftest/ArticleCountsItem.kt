package com.dalreren.perftest

import com.oplus.community.model.entity.CircleArticle

/**
 * The row under an article's body with its counts (views, likes, comments): [article] is the
 * thread, whose comment count the page updates when a comment is added or removed.
 */
class ArticleCountsItem(val article: CircleArticle) : ItemContent() {

    override fun isEditable(): Boolean = false
}
