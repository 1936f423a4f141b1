/*
 * RecyclerView adapter that shares a strip of screen width minus 88dp evenly among the thumbnails,
 * with 4dp gaps between them. The strip width and spacing are computed once, when the first holder
 * is created. After that, each non-empty setItems recomputes the per-item size and refreshes the
 * whole list.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 缩略图列表适配器
 */
class ThumbnailAdapter : RecyclerView.Adapter<ThumbnailViewHolder>() {

    private val items: MutableList<ThumbnailItem> = mutableListOf()
    private var itemWidth: Int = 0
    private var itemSize: Int = 0
    private var spacing: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val context = parent.context
        // Sizes are computed at first creation; the item size is recomputed when items change.
        // For example, width 800, spacing 10 and 5 items give (800-40)/5=152.
        if (itemWidth == 0) {
            itemWidth = DisplayUtils.getScreenWidth(context) - context.dpToPx(88f)
            spacing = context.dpToPx(4f)
            // This needs items to be non-empty. RecyclerView asks for holders only while
            // getItemCount is positive.
            itemSize = (itemWidth - (items.size - 1) * spacing) / items.size
        }

        val binding = ItemThumbnailBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ThumbnailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        holder.bind(
            item = items[position],
            itemSize = itemSize,
            spacing = spacing,
            isLastItem = position == items.size - 1,
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(extends: List<ThumbnailItem>) {
        // An empty list is ignored and the current items are kept, which also keeps items.size
        // nonzero for the size division.
        if (extends.isNotEmpty()) {
            items.clear()
            items.addAll(extends)
            // Before any holder exists itemWidth is still 0, so the size is left for
            // onCreateViewHolder to compute.
            if (itemWidth != 0) itemSize = (itemWidth - (items.size - 1) * spacing) / items.size
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
