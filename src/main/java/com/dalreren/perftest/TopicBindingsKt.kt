package com.dalreren.perftest

import android.view.View
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.common.ui.widget.TopicTextView
import com.oplus.community.model.entity.CircleArticle

/**
 * Set the topics.
 *
 * @param textView The view showing the topics.
 * @param data The topic list.
 * @param preview When true, the topics are not clickable.
 * @param screenName The screen name.
 * @param circleArticle The article information.
 * @param position The position.
 */
fun bindTopics(
    textView: TopicTextView,
    data: List<TopicItem>?,
    preview: Boolean?,
    screenName: String?,
    circleArticle: CircleArticle?,
    position: Int?
) {
    // Set visibility
    textView.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
    // A preview turns clicks off. A null preview leaves the current click setting unchanged.
    preview?.let {
        textView.setClick(it.not())
    }
    // For null or empty data the view is only hidden. setTopics is not called, so any earlier
    // topics stay set.
    if (!data.isNullOrEmpty()) {
        // Set inner data
        val topicsArray = data
        textView.setTopics(
            topicsArray,
            screenName,
            circleArticle,
            position
        )
    }
}
