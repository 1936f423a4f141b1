/*
 * Shows paged topics as ItemSearchTopicBinding rows and reports taps and long presses to the
 * PagedListContract. Rows match by topic id and are redrawn only when the new topic no longer
 * equals the old one.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.TopicItem

/**
 * The topics of a topic centre page: a tap opens the topic, a long press offers its menu.
 */
class TopicListAdapter(
    private val contract: PagedListContract,
) : PagingDataAdapter<TopicItem, TopicListAdapter.Holder>(object : DiffUtil.ItemCallback<TopicItem>() {
    override fun areItemsTheSame(oldItem: TopicItem, newItem: TopicItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: TopicItem, newItem: TopicItem) = oldItem == newItem
}) {
    // Adapts the contract to the listener type the row binding expects, so a tap opens the topic's
    // detail.
    private val opener = object : TopicSearchRepository {
        override fun onTopicSelected(topicItem: TopicItem) = contract.onTopicDetailClick(topicItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSearchTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val topic = getItem(position)
        holder.binding.topicItem = topic
        holder.binding.listener = opener
        // Runs the bindings now rather than on the next frame, so a recycled holder shows its new
        // topic at once.
        holder.binding.executePendingBindings()
        // getItem gives null for a placeholder that is not loaded yet. Then no menu opens, and
        // false leaves the long press unconsumed.
        holder.binding.root.setOnLongClickListener {
            topic?.let(contract::onTopicMenuClick)
            topic != null
        }
    }

    class Holder(val binding: ItemSearchTopicBinding) : RecyclerView.ViewHolder(binding.root)
}
