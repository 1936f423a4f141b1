/*
 * RecyclerView ListAdapter whose items are whole pages, each a List<ServiceItem> shown through an
 * item_service_page data binding. Binding sets the page on the binding's list variable and flushes
 * it at once. PageDiff lets DiffUtil match pages by their ids and compare them by value.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The pages of the profile's service shortcuts: each item is one page, a row of up to four
 * services (item_service_page).
 */
class ServiceItemAdapter :
    ListAdapter<List<ServiceItem>, ServiceItemAdapter.PageViewHolder>(PageDiff) {

    class PageViewHolder(val binding: ItemServicePageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(ItemServicePageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.binding.list = getItem(position)
        holder.binding.executePendingBindings()
    }

    private object PageDiff : DiffUtil.ItemCallback<List<ServiceItem>>() {
        /**
         * Pages with ids [1, 2, 3] on both sides count as the same page even when a title changed.
         * areContentsTheSame then catches the change through data-class equality.
         */
        override fun areItemsTheSame(oldItem: List<ServiceItem>, newItem: List<ServiceItem>): Boolean =
            oldItem.map { it.id } == newItem.map { it.id }

        override fun areContentsTheSame(oldItem: List<ServiceItem>, newItem: List<ServiceItem>): Boolean =
            oldItem == newItem
    }
}
