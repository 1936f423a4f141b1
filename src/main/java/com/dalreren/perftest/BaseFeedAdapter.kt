package com.dalreren.perftest

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.oplus.community.model.entity.CircleArticle

/**
 * The adapter of the thread feeds. Each row is a [ListItem] whose [HomeItemType] names its layout;
 * the row binds the item's data with [eventHandler] as its listener.
 */
open class BaseFeedAdapter(
    val eventHandler: CircleEventListener,
    protected val owner: LifecycleOwner? = null,
) : BaseContentAdapter<ListItem<*>, BeanViewHolder<*>>() {

    init {
        setDiffCallback(object : DiffUtil.ItemCallback<ListItem<*>>() {
            override fun areItemsTheSame(oldItem: ListItem<*>, newItem: ListItem<*>): Boolean =
                oldItem.areItemsTheSame(newItem)

            override fun areContentsTheSame(oldItem: ListItem<*>, newItem: ListItem<*>): Boolean =
                oldItem == newItem
        })
    }

    override fun getItemViewType(position: Int): Int =
        (getItem(position).itemType ?: ItemType.Empty).layoutId

    override fun createHolder(parent: ViewGroup, viewType: Int): BeanViewHolder<*> = when (viewType) {
        ItemType.DELETE.layoutId -> DeleteArticleViewHolder(parent, eventHandler)
        else -> BeanViewHolder<ViewDataBinding>(parent, viewType, eventHandler)
    }

    override fun bindItem(holder: BeanViewHolder<*>, item: ListItem<*>) {
        holder.bind(item)
    }

    /** Shows [items]; [callback] runs once the list shows them. */
    fun submitItems(items: List<ListItem<*>>, callback: Runnable?) = setDiffNewData(items, callback)

    /** Shows [items] (the explore feed's form of [submitItems]). */
    fun updateAdapterData(items: List<ListItem<*>>) = submitItems(items, null)

    /** Shows on the thread's row a like made on another screen. */
    fun applyLikeEvent(info: LikedEventInfo) = updateThread(info.threadsId) {
        it.isPraised = info.isLiked
        it.setLikeCount(info.likedCount)
    }

    /** Shows the new comment count of a thread. */
    fun onCommentCountChanged(threadId: Long, count: Long) = updateThread(threadId) {
        it.setCommentCount(count)
    }

    /** Shows the like state the server settled on for a thread. */
    fun refreshLikeState(threadId: Long, liked: Boolean) = updateThread(threadId) {
        it.isPraised = liked
    }

    private fun updateThread(threadId: Long, change: (CircleArticle) -> Unit) {
        data.forEachIndexed { index, item ->
            val article = item.data as? CircleArticle
            if (article?.id == threadId) {
                change(article)
                notifyItemChanged(index)
            }
        }
    }
}
