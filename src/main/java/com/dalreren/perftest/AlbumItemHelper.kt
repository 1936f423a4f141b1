/*
 * Supplies one shared DiffUtil item callback for album items and a small image loading helper. The
 * callback treats two items as the same entry when their uris match, and as unchanged only when
 * the whole items are equal.
 */
package com.dalreren.perftest

import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import com.oplus.microfiche.internal.entity.AlbumItem

/**
 * Diff callback for album items.
 */
private val DIFF_CALLBACK = object :
    DiffUtil.ItemCallback<AlbumItem>() {
    override fun areContentsTheSame(oldItem: AlbumItem, newItem: AlbumItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: AlbumItem, newItem: AlbumItem): Boolean {
        return oldItem.uri == newItem.uri
    }
}

public fun getDiffCallback(): DiffUtil.ItemCallback<AlbumItem> {
    return DIFF_CALLBACK
}

fun loadAlbumImage(imageView: ImageView, uri: Uri) {
    imageView.loadImage(uri, true)
}
