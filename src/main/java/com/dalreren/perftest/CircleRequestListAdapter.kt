package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a circle's join-request list: who asks and why ([CircleRequestItemBinding]).
 */
class CircleRequestListAdapter : BaseContentAdapter<CircleRequestListItem, CircleRequestListAdapter.RequestHolder>() {

    class RequestHolder(val binding: CircleRequestItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun createHolder(parent: ViewGroup, viewType: Int): RequestHolder =
        RequestHolder(CircleRequestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindItem(holder: RequestHolder, item: CircleRequestListItem) {
        if (item is CircleRequestListItem.RequestItem) {
            holder.binding.setItem(item.request)
            holder.binding.executePendingBindings()
        }
    }

    /** Shows [items] in place of the rows on screen. */
    fun submitData(items: List<CircleRequestListItem>) = setNewData(items)
}
