/*
 * Binds chat MessageItem rows in a RecyclerView adapter built on BaseBindingAdapter, creating one
 * LongClickBindingViewHolder per row from its view type and the two callbacks passed in. Each
 * item's uiType.viewType picks the layout, and ItemDiffCallback decides which rows changed when a
 * new list is submitted. Every bind attaches the same click listener to the row root, and recycled
 * holders release their renderer.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

class ChatMessageAdapter(
    private val deleteCallback: (MessageItem) -> Unit,
    private val handleLongClickImageCallback: ((View, MessageItem, Boolean) -> Unit)?
) : BaseBindingAdapter<MessageItem, LongClickBindingViewHolder<out ViewDataBinding>>(0) {

    class ItemDiffCallback : DiffUtil.ItemCallback<MessageItem>() {
        override fun areItemsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean {
            // Identity is the id of the wrapped data, so an edited message keeps its row and only
            // its content is compared.
            return oldItem.data.id == newItem.data.id
        }

        override fun areContentsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean {
            // Compares data with equals, so fields of MessageItem outside data never trigger a
            // rebind.
            return oldItem.data == newItem.data
        }
    }
    /**
     * One listener instance serves all rows, and the click runs only when ViewClickHelper.check
     * passes for the view.
     */
    private val itemClickListener = View.OnClickListener {
        if (ViewClickHelper.check(it)) {
            ViewClickHelper.perform(it)
        }
    }

    init {
        setDiffCallback(ItemDiffCallback())
    }

    override fun bindViewHolder(holder: LongClickBindingViewHolder<out ViewDataBinding>, item: MessageItem) {
        holder.binding?.root?.setOnClickListener(itemClickListener)
        holder.bind(item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): LongClickBindingViewHolder<out ViewDataBinding> {
        return LongClickBindingViewHolder(parent, viewType, deleteCallback, handleLongClickImageCallback)
    }

    override fun onViewRecycled(holder: LongClickBindingViewHolder<out ViewDataBinding>) {
        // Frees the holder's renderer before the holder is reused for another item.
        holder.releaseRenderer()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).uiType.viewType
    }
}
