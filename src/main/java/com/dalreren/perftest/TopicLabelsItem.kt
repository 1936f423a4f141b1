/*
 * List item for an article's topic labels, built only through create and drawn with the topic
 * labels layout.
 */
package com.dalreren.perftest

import com.oplus.community.circle.R
import com.oplus.community.model.entity.CircleArticle

class TopicLabelsItem private constructor(item: ItemContent) : BaseCommentItem(item) {

    override fun getLayoutRes(): Int =
        R.layout.article_item_topic_labels

    companion object {
        fun create(
            item: ItemContent,
        ) = TopicLabelsItem(item)
    }

    override fun getArticle(): CircleArticle? {
        // Copied to a local so the type check can smart cast. Other content types yield null.
        val item = this.item
        return if (item is ArticleTopicLabels) {
            item.article
        } else {
            null
        }
    }
}
