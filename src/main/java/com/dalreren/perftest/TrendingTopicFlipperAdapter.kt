/*
 * Feeds a flipping view with trending topics as plain TextViews. setTopics replaces the whole list
 * and notifies observers. getView reuses convertView when it is a TextView and otherwise builds
 * and pads a new one. Each bound row gets its label from a string resource holding the topic name,
 * and its click listener is reset to report that row's topic.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.common.ui.R

/**
 * The trending topics the explore feed's topic row flips through, one line each; a click opens
 * the topic.
 */
class TrendingTopicFlipperAdapter(
    private val context: Context,
    private val eventHandler: CircleEventListener,
) : BaseAdapter() {

    /**
     * setTopics copies elements into this list, so later changes to the caller's list are not seen
     * until the next setTopics.
     */
    private val topics = mutableListOf<TopicItem>()

    fun setTopics(newTopics: List<TopicItem>) {
        topics.clear()
        topics.addAll(newTopics)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = topics.size

    override fun getItem(position: Int): TopicItem = topics[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val topic = getItem(position)
        return ((convertView as? TextView) ?: TextView(context).apply {
            val padding = resources.getDimensionPixelSize(R.dimen.home_trending_topic_padding)
            setPadding(padding, padding, padding, padding)
        }).apply {
            text = context.getString(R.string.home_trending_topic, topic.name)
            setOnClickListener { eventHandler.onTopicClick(topic) }
        }
    }
}
