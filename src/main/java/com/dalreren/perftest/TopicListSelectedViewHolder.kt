/*
 * Topic view holder over a selected-item binding, with no added behaviour.
 */
package com.dalreren.perftest

class TopicListSelectedViewHolder(
    private val itemTopicListSelectedBinding: ItemTopicListSelectedBinding,
    viewModel: PostViewModel
) : TopicViewHolder(itemTopicListSelectedBinding, viewModel)
