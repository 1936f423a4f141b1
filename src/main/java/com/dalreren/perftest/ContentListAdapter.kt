/*
 * Adapter for a list of drafts that picks a view holder from each item's itemType and binds by
 * handing the item to that holder. The header layout gets a header holder, and every other type
 * gets a draft-item holder that shares one lazily created coroutine scope and the handler. The
 * diff callback installed in init matches rows by draft id and compares their contents by
 * equality.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil

class ContentListAdapter(private val handler: DraftListener) :
    BaseBindingAdapter<DraftUiModel, DraftViewHolder<*>>(0){
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder<*> {
        return when (viewType) {
            DraftHeaderItem.itemLayout -> DraftHeaderViewHolder(parent, viewType)

            DraftItem.layoutId -> DraftItemViewHolder(
                parent,
                viewType,
                coroutineScope,
                handler
            )

            else -> DraftItemViewHolder(
                parent,
                viewType,
                coroutineScope,
                handler
            )
        }
    }

    private val coroutineScope by lazyCoroutineScope()

    override fun getItemViewType(position: Int) = getItem(position).itemType

    override fun bindItem(holder: DraftViewHolder<*>, item: DraftUiModel) {
        holder.bind(item)
    }

    class DiffCallback : DiffUtil.ItemCallback<DraftUiModel>() {
        override fun areItemsTheSame(
            oldItem: DraftUiModel,
            newItem: DraftUiModel
        ): Boolean {
            // Two items whose drafts are both null count as the same row, because null == null.
            return oldItem.draft?.id == newItem.draft?.id
        }

        override fun areContentsTheSame(
            oldItem: DraftUiModel,
            newItem: DraftUiModel
        ): Boolean {
            return oldItem == newItem
        }

    }


    init {
        setDiffCallback(DiffCallback())
    }


}
