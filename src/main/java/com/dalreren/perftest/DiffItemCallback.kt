package com.dalreren.perftest

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs lists of [DiffItem]s by what the items say of themselves.
 */
class DiffItemCallback<T : DiffItem> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem.areContentsTheSame(newItem)
}
