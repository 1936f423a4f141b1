package com.dalreren.perftest

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One thumbnail of [ThumbnailAdapter]: [itemSize] wide, with [spacing] after it unless it is the
 * last one.
 */
class ThumbnailViewHolder(private val binding: ItemThumbnailBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThumbnailItem, itemSize: Int, spacing: Int, isLastItem: Boolean) {
        val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        params.width = itemSize
        params.marginEnd = if (isLastItem) 0 else spacing
        binding.root.layoutParams = params
        binding.image.setImageResource(item.icon)
        binding.title.text = item.title
    }
}
