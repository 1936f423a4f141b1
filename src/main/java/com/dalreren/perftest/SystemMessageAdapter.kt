/*
 * Lists system notices on BaseBindingAdapter. The init block installs the diff callback, holders
 * inflate the item binding, and convert binds each notice and routes taps to onClick.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The system notifications; a tap hands the notification to [onClick].
 */
class SystemMessageAdapter(
    private val onClick: (SystemMessage) -> Unit,
) : BaseBindingAdapter<SystemMessage, SystemMessageAdapter.Holder>(0) {

    init {
        setDiffCallback(object : DiffUtil.ItemCallback<SystemMessage>() {
            override fun areItemsTheSame(oldItem: SystemMessage, newItem: SystemMessage) = oldItem.id == newItem.id

            // showTime is a var declared outside the constructor, so the data class's equals
            // ignores it. It is compared here so that a notice whose time header appears or
            // disappears gets rebound.
            override fun areContentsTheSame(oldItem: SystemMessage, newItem: SystemMessage) =
                oldItem == newItem && oldItem.showTime == newItem.showTime
        })
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutItemSystemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun convert(holder: Holder, item: SystemMessage) {
        holder.binding.data = item
        // Binds at once, so the cell's views hold this notice before RecyclerView lays them out.
        holder.binding.executePendingBindings()
        // The listener is replaced on every bind, so a recycled holder reports the notice it now
        // shows.
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    class Holder(val binding: LayoutItemSystemMessageBinding) : RecyclerView.ViewHolder(binding.root)
}
