/*
 * Shows one MediaItem in a recycler view row through data binding, and updates the row's enabled
 * state and check mark from the GalleryViewModel. Call bindMedia or bindMediaSelection first so
 * the holder knows its item; refreshSelection then reads selection from the view model.
 */
package com.dalreren.perftest

import android.view.View
import android.widget.CompoundButton

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.oplus.microfiche.R
import com.oplus.microfiche.internal.entity.MediaItem
import com.oplus.microfiche.internal.widget.CheckableButton

/**
 * Binds a [MediaItem] to its item layout.
 * The optional view with id `checkable` shows the selection state; it is updated only when it implements [CheckableView].
 */
open class MediaItemViewHolder(
    private val binding: ViewDataBinding,
    private val handler: ((MediaItem, MediaItemViewHolder) -> Unit)?,
    private val immersionHandler: (() -> Unit)?,
    protected val galleryViewModel: GalleryViewModel,
) : RecyclerView.ViewHolder(binding.root) {

    private var mediaItem: MediaItem? = null

    /**
     * Null when the layout has no `checkable` view or it is not a CompoundButton; refreshSelection
     * then updates only the enabled state.
     */
    private val checkable = binding.root.findViewById<View>(R.id.checkable) as? CompoundButton

    open fun bindMedia(media: MediaItem) {
        // The false flag is passed on, but bindMediaSelection does not read it.
        this.bindMediaSelection(media, false)
    }

    open fun bindMediaSelection(media: MediaItem, isSelected: Boolean) {
        this.mediaItem = media
        this.binding.setVariable(BR.media, media)
        this.binding.setVariable(BR.viewHolder, this)
        this.binding.setVariable(BR.handler, this.handler)
        this.binding.setVariable(BR.immersionHandler, this.immersionHandler)
        this.binding.setVariable(BR.galleryViewModel, galleryViewModel)
        // Applies the bindings now instead of on the next frame, so the row shows the new item at
        // once.
        this.binding.executePendingBindings()
    }

    fun refreshSelection() {
        // With no bound item this is false.
        val selected = mediaItem?.run { galleryViewModel.isSelected(this) } ?: false
        // A selected item stays enabled even when canSelect says no more items can be picked.
        binding.root.isEnabled = selected || canSelect(
            galleryViewModel.selectionTracker,
            galleryViewModel.selectionSpec,
            mediaItem
        )
        if (checkable is CheckableView) {
            checkable.setChecked(selected, false)
            // Only selected CheckableButton views get an order number, taken from the media's
            // index in the view model.
            if (checkable is CheckableButton && selected) {
                mediaItem?.let { checkable.setCheckedOrder(galleryViewModel.indexOfMedia(it)) }
            }
        }
    }
}
