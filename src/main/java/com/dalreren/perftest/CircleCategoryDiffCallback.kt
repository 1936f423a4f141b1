package com.dalreren.perftest

import androidx.recyclerview.widget.DiffUtil
import com.oplus.community.circle.entity.CircleCategory

/**
 * The callback for comparing two CircleCategory tabs of the discover page.
 */
class CircleCategoryDiffCallback : DiffUtil.ItemCallback<CircleCategory>() {
    override fun areItemsTheSame(oldItem: CircleCategory, newItem: CircleCategory): Boolean {
        // A tab is its category key; a renamed category keeps its page.
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: CircleCategory, newItem: CircleCategory): Boolean {
        return oldItem == newItem
    }

    companion object {
        fun create(): DiffUtil.ItemCallback<CircleCategory> = CircleCategoryDiffCallback()
    }
}
