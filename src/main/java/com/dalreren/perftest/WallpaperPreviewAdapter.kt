/*
 * RecyclerView adapter that shows media items as previews, chooses a video or image layout for
 * each item and marks the selected position at bind time. onCreateViewHolder inflates the layout
 * id returned by getItemViewType directly, and a MediaPreviewBinding result gets the motion-photo
 * holder. Both holder kinds share the click, immersion and selection callbacks.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import com.oplus.microfiche.R
import com.oplus.microfiche.internal.entity.MediaItem

class WallpaperPreviewAdapter(
    private val galleryViewModel: SelectionViewModel,
    private val handler: (MediaItem, MediaItemViewHolder) -> Unit,
    private val immersionHandler: () -> Unit
) : ListAdapter<MediaItem, MediaItemViewHolder>(MediaItemDiffs.callback) {

    /**
     * -1 means no item is selected.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        getItem(position)?.let { holder.bindMediaSelection(it, position == selectedPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return if (binding is MediaPreviewBinding)
            MotionPhotoViewHolder(binding, handler, immersionHandler, galleryViewModel)
        else
            MediaItemViewHolder(binding, handler, immersionHandler, galleryViewModel)
    }

    /**
     * Motion-photo holders release their images and player on recycle, so a reused holder starts
     * empty.
     */
    override fun onViewRecycled(holder: MediaItemViewHolder) {
        (holder as? MotionPhotoViewHolder)?.releaseImages()
        (holder as? MotionPhotoViewHolder)?.releasePlayer()
    }

    /**
     * Only stores the index; rows already bound keep their old selection state until they are
     * rebound.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    /**
     * Returns layout ids that onCreateViewHolder inflates as they are; a null item counts as an
     * image.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position)?.isVideo() == true) {
            VIDEO_LAYOUT
        } else {
            IMAGE_LAYOUT
        }
    }

    companion object {
        private val VIDEO_LAYOUT = R.layout.preview_item_video
        private val IMAGE_LAYOUT = R.layout.preview_item_image
    }
}
