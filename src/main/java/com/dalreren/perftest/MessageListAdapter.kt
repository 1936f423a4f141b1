/*
 * Builds the notification list. Follow notifications get their own holder and every other kind
 * gets the normal one; rows are diffed by message id. All holders share one lazily built
 * DateFormats.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The notification rows: new followers, and comments, replies, mentions and likes.
 */
class MessageListAdapter(
    private val viewModel: FollowMessageViewModel,
    private val lifecycleScope: LifecycleCoroutineScope,
) : BaseBindingAdapter<MessageWrapper<*>, RecyclerView.ViewHolder>(0) {

    private val dateFormats by lazyDateFormats()

    init {
        // Rows count as the same item when their SocialMessage ids match, and as unchanged when
        // the wrappers are equal.
        setDiffCallback(object : DiffUtil.ItemCallback<MessageWrapper<*>>() {
            override fun areItemsTheSame(oldItem: MessageWrapper<*>, newItem: MessageWrapper<*>) =
                (oldItem.data as? SocialMessage)?.id == (newItem.data as? SocialMessage)?.id

            override fun areContentsTheSame(oldItem: MessageWrapper<*>, newItem: MessageWrapper<*>) = oldItem == newItem
        })
    }

    /**
     * The view type is the wrapper's messageUiType viewType, and createItemHolder uses the same
     * value to pick the holder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).messageUiType.viewType

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == MessageUiType.FOLLOW_MESSAGE.viewType) {
            // Only follow rows receive the lifecycle scope.
            FollowMessageViewHolder(parent, viewType, dateFormats, viewModel, lifecycleScope)
        } else {
            NormalMessageViewHolder(parent, viewType, dateFormats, viewModel)
        }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: MessageWrapper<*>) {
        (holder as BaseBindingViewHolder<*>).bind(item)
    }
}

/**
 * A notification of a comment, reply, mention or like.
 */
class NormalMessageViewHolder(
    parent: ViewGroup,
    viewType: Int,
    dateFormats: DateFormats,
    viewModel: FollowMessageViewModel,
) : BaseBindingViewHolder<LayoutItemMessageContentBinding>(parent, viewType, viewModel) {

    init {
        binding?.dateFormats = dateFormats
    }

    /**
     * The current time is set before super.bind, so the row's time text is measured against the
     * moment of binding.
     */
    override fun bind(bean: BindingBean<*>) {
        binding?.currentTime = System.currentTimeMillis()
        super.bind(bean)
    }
}
