package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the block list (black_list_item).
 */
class BlackListViewHolder(val binding: ItemBlackListBinding) : RecyclerView.ViewHolder(binding.root)
