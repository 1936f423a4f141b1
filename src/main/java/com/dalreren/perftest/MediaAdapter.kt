/*
 * Shows media items in a RecyclerView. ListAdapter diffs submitted lists with MediaItemHelper's
 * callback, and each bind hands the item to the holder's bindMedia.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.oplus.microfiche.internal.entity.MediaItem

class MediaAdapter(
    private val galleryViewModel: GalleryViewModel,
    private val handler: ((item: MediaItem, holder: MediaItemViewHolder) -> Unit)?,
) :
    ListAdapter<MediaItem, MediaItemViewHolder>(MediaItemHelper.getDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {
        // The handler and view model go in once, at creation. Recycled holders keep them, and only
        // the item changes on bind.
        return MediaItemViewHolder(
            MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            handler,
            null,
            galleryViewModel,
        )
    }

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindMedia(item)
    }
}
