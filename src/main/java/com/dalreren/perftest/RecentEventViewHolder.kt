/*
 * Binds one RecentEvent into its row with a 1-based position, so list index 0 shows as 1.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView

class RecentEventViewHolder(private val binding: RecentEventBinding): RecyclerView.ViewHolder(binding.root)  {
        fun bind(recentEvent: RecentEvent, position: Int) {
            binding.recentEvent = recentEvent
            binding.position = position + 1
            binding.executePendingBindings()
        }
}
