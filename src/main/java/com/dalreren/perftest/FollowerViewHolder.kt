package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the followers list; its item view is the binding's root.
 */
class FollowerViewHolder(val binding: ItemFollowerBinding) : RecyclerView.ViewHolder(binding.root)
