/*
 * Diff rules for banner lists: rows match only when they are equal, and their contents count as
 * unchanged when type and content id agree.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.DiffUtil

val itemCallback = object : DiffUtil.ItemCallback<BannerItem>() {
    override fun areItemsTheSame(oldItem: BannerItem, newItem: BannerItem): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(
        oldItem: BannerItem,
        newItem: BannerItem
    ): Boolean {
        return oldItem.type == newItem.type && oldItem.content.id == newItem.content.id
    }
}
