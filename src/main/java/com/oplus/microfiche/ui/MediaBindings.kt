/*
 * Binds a media item's selection state onto checkable views and decides whether a view is enabled,
 * reading both from GalleryViewModel.
 */
package com.oplus.microfiche.ui

import android.view.View
import android.widget.CompoundButton
import com.dalreren.perftest.CheckableWithNotify
import com.dalreren.perftest.GalleryViewModel
import com.dalreren.perftest.CompatUtils
import com.dalreren.perftest.canSelect
import com.oplus.microfiche.internal.entity.MediaItem
import com.oplus.microfiche.internal.widget.CheckableButton

internal fun bindCheckableState(checkable: CompoundButton, viewModel: GalleryViewModel, mediaItem: MediaItem?) {
    mediaItem?.let {
        // The listener is attached only for a non-null item; for a null item the previously set
        // listener stays in place.
        val listener = CompatUtils.createCheckListener(checkable.context, viewModel, it)
        checkable.setOnCheckedChangeListener { buttonView, isChecked -> listener(buttonView, isChecked) }
    }

    if (checkable is CheckableWithNotify) {
        val selected: Boolean = if (mediaItem != null) {
            viewModel.isSelected(mediaItem)
        } else {
            false
        }
        // The listener is already attached, so notify false keeps this bind from firing it.
        checkable.setCheckedWithNotify(selected, false)

        if (checkable is CheckableButton) {
            if (selected) {
                // Only selected CheckableButtons get an order; an unselected one keeps its old
                // order, which onDraw ignores while unchecked.
                val order: Int = viewModel.indexOfMedia(mediaItem!!)
                checkable.setCheckedOrder(order)
            }
        }
    }
}

internal fun bindEnabledState(view: View, viewModel: GalleryViewModel, media: MediaItem?) {
    // Parsed as (selected ?: false) || canSelect, so a selected item is always enabled and a null
    // item depends on canSelect alone.
    view.isEnabled =
        media?.let { viewModel.isSelected(media) }
            ?: false || canSelect(viewModel.selectionTracker, viewModel.selectionSpec, media)
}
