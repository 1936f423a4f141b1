package com.dalreren.perftest

import androidx.recyclerview.widget.k
import com.oplus.microfiche.internal.entity.MediaItem

/**
 * a uses full equality, while b matches by id alone.
 */
val callback = object : k.f<MediaItem>() {
    override fun a(oldItem: MediaItem, newItem: MediaItem): Boolean = oldItem == newItem

    override fun b(oldItem: MediaItem, newItem: MediaItem): Boolean = oldItem.id == newItem.id
}
