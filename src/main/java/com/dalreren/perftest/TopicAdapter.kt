/*
 * Lists topic items through BaseBindingAdapter. The diff callback is set at construction, each new
 * holder's binding gets the shared listener once, and convert only swaps the topic.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.common.ui.adapter.viewholder.BaseViewHolder

class TopicAdapter(
    private val listener: TopicSearchRepository
) : BaseBindingAdapter<TopicItem, TopicAdapter.TopicViewHolder>(0) {

    init {
        setDiffCallback(TopicItemDiff.getDiffCallback())
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        // The listener is set once per inflated binding because it is the same for every item, and
        // recycled holders keep it.
        val topicItemBinding = TopicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        topicItemBinding.setListener(listener)
        return TopicViewHolder(topicItemBinding)
    }

    override fun convert(holder: TopicViewHolder, item: TopicItem) {
        holder.binding.setTopic(item)
    }

    inner class TopicViewHolder(val binding: TopicItemBinding) : BaseViewHolder(binding.root)
}
