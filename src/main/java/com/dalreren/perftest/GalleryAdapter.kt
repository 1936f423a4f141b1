package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope

/**
 * The gallery's pages, one [ImageViewHolder] each over [initialItems] (the list the gallery deletes
 * from); each image's transition name is [transitionNamePrefix] and its position.
 */
class GalleryAdapter(
    private val coroutineScope: CoroutineScope,
    private val transitionNamePrefix: String,
    private val initialItems: List<PhotoItem>,
    private val onImageClick: (View) -> Unit,
) : RecyclerView.Adapter<ImageViewHolder>() {

    override fun getItemCount(): Int = initialItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.image.setOnClickListener(onImageClick)
        return ImageViewHolder(coroutineScope, binding, onImageClick)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = initialItems[position]
        holder.binding.image.transitionName = transitionNamePrefix + position
        holder.binding.setUiModel(item)
        holder.binding.executePendingBindings()
        holder.bindAttachment(item.attachment)
    }

    /** A recycled page releases its player; the next bind builds a new one. */
    override fun onViewRecycled(holder: ImageViewHolder) {
        holder.player?.release()
        holder.player = null
    }
}
