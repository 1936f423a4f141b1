/*
 * Feed adapter that binds each item and logs a thread impression event the first time each article
 * id is bound, adding topic, position and module to the article's tracking params.
 */
package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner
import com.oplus.community.model.entity.CircleArticle

open class CircleFeedImpressionAdapter(
    owner: LifecycleOwner,
    handler: CircleEventListener
) : BaseFeedAdapter(handler, owner) {

    private val seenArticleIds = mutableSetOf<Long>()

    private fun logImpression(article: CircleArticle?, position: Int) {
        if (article == null) return
        if (seenArticleIds.add(article.id)) {
            val params =
                article.buildTrackingParams()
                    .apply {
                        article.getTopic()?.let { add("topic" to it)}
                        add("position" to position)
                        add("module" to "My Circle Feed")
                    }
            Analytics.logEvent("logEventThreadImpression",*params.toTypedArray())
        }
    }

    override fun bindItem(holder: BeanViewHolder<*>, item: ListItem<*>) {
        holder.bind(item)
        (item.data as? CircleArticle).let {
            // Non-article items cast to null, and logImpression ignores null. The logged position
            // is the adapter position plus 2, so position 0 is reported as 2.
            logImpression(it, holder.absoluteAdapterPosition + 2)
        }
    }
}
