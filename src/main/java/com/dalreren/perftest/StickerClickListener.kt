package com.dalreren.perftest

import android.view.View
import com.oplus.community.sticker.ui.entity.Previewable
import com.oplus.community.sticker.ui.entity.Sticker

/**
 * Taps on the cells of a sticker grid; a long press on an image sticker previews it.
 */
interface StickerClickListener {
    fun onStickerClick(sticker: Sticker)
    fun onStickerLongClick(view: View, sticker: Previewable): Boolean
}
