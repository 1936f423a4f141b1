/*
 * Shows SiteInfo rows in a RecyclerView through ListAdapter. DiffUtil compares each submitted list
 * with SiteDiff. Each row gets its item through the data-binding layout, and a tap is passed to
 * the constructor's callback.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The sites of the site list (item_site_selection); tapping one hands it to [onItemClick].
 */
class SiteAdapter(private val onItemClick: (SiteInfo) -> Unit) :
    ListAdapter<SiteInfo, SiteAdapter.SiteViewHolder>(SiteDiff) {

    class SiteViewHolder(val binding: ItemSiteSelectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteViewHolder =
        SiteViewHolder(ItemSiteSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SiteViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.item = item
        /**
         * Applies the new item at once rather than on the next frame, so a recycled row does not
         * briefly show its previous site.
         */
        holder.binding.executePendingBindings()
        /**
         * The listener captures the item bound now, so the row must be rebound whenever a new list
         * is submitted.
         */
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    private object SiteDiff : DiffUtil.ItemCallback<SiteInfo>() {
        /**
         * The site type is the row's identity, so a change of isSelected alone keeps the row and
         * only rebinds it.
         */
        override fun areItemsTheSame(oldItem: SiteInfo, newItem: SiteInfo) = oldItem.type == newItem.type

        /**
         * Data-class equality compares type, title and isSelected.
         */
        override fun areContentsTheSame(oldItem: SiteInfo, newItem: SiteInfo) = oldItem == newItem
    }
}
