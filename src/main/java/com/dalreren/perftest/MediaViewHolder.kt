/*
 * Binds a media item and its selection state to a data-binding layout, and also gives the layout
 * this holder and the optional item callback.
 */
package com.dalreren.perftest

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.oplus.microfiche.internal.entity.MediaItem

class MediaViewHolder(
     private val binding: ViewDataBinding,
     private val onItemAction: ((MediaItem, RecyclerView.ViewHolder) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        media: MediaItem,
        selected: Boolean,
    ) {
        binding.setVariable(
            BR.media,
            media,
        )
        binding.setVariable(
            BR.selected,
            selected,
        )
        binding.setVariable(
            BR.viewHolder,
            this,
        )
        binding.setVariable(
            BR.handler,
            onItemAction,
        )
        // Applies the variables immediately instead of on the next frame, so a recycled row shows
        // the new item before it is drawn.
        binding.executePendingBindings()
    }
}
