/*
 * Binds a TopicItem, plus the shared publish view model, into a data-binding row.
 */
package com.dalreren.perftest

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.TopicItem

open class TopicViewHolder(
    private val viewDataBinding: ViewDataBinding,
    private val viewModel: PublishArticleViewModel,
) : RecyclerView.ViewHolder(viewDataBinding.root) {

    fun bind(topicItem: TopicItem) {
        viewDataBinding.setVariable(BR.topicItem, topicItem)
        viewDataBinding.setVariable(BR.viewModel, viewModel)
        // Applies the bindings at once, so a recycled row shows the new item before it is drawn.
        viewDataBinding.executePendingBindings()
    }
}
