/*
 * Shows media thumbnails from a submitted list, marks at most one item as selected, and passes the
 * handler to every holder it creates.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oplus.microfiche.internal.entity.MediaItem

internal class MediaThumbnailAdapter(private val handler: (MediaItem, RecyclerView.ViewHolder) -> Unit) :
    ListAdapter<MediaItem, MediaViewHolder>(MediaItemDiffCallback) {

    private var selectedMedia: MediaItem? = null

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // The !! assumes getItem returns non-null for any bound position.
        val media = getItem(position)!!
        val selected = media == selectedMedia
        holder.bind(media, selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = ItemMediaBinding.inflate(LayoutInflater.from(parent.context))
        return MediaViewHolder(binding, handler)
    }

    fun selectMedia(recyclerView: RecyclerView?, media: MediaItem) {
        // Selecting the current item again does nothing, not even a scroll.
        if (media == selectedMedia) return

        selectedMedia = media

        // Rebinds every row so that both the old and the new selection redraw.
        notifyDataSetChanged()

        recyclerView?.let {
            val position = currentList.indexOf(selectedMedia)

            // An item missing from currentList stays selected but causes no scroll.
            if (position == -1) return

            it.smoothScrollToPosition(position)
        }
    }
}
