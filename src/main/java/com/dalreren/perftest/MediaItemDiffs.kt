package com.dalreren.perftest

import androidx.recyclerview.widget.DiffUtil
import com.oplus.microfiche.internal.entity.MediaItem

/**
 * Contents compare by full equality, items match by id alone.
 */
val callback = object : DiffUtil.ItemCallback<MediaItem>() {
    override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean = oldItem.id == newItem.id
}
