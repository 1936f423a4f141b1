package com.dalreren.perftest

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * The palette side of an image request: once the request's bitmap is there, a palette of the
 * image (of the target region when one is set) is generated and handed to every callback. The
 * palettes of loaded urls are kept, so a url loaded again answers at once.
 */
abstract class PaletteCallbacks {

    /** Hears the palette of a loaded image; null when none could be made. */
    interface Callback {
        fun onPaletteGenerated(palette: ColorPalette?)
    }

    private var url: String? = null
    private var targetSize: Rect? = null
    private val callbacks = mutableListOf<Callback>()

    fun setUrl(url: String?) {
        this.url = url
    }

    /** The region of the image the palette describes. */
    fun setTargetSize(rect: Rect?) {
        targetSize = rect
    }

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    protected fun onBitmapLoaded(bitmap: Bitmap) {
        val key = url?.let { u -> targetSize?.let { "$u#${it.flattenToString()}" } ?: u }
        val cached = key?.let { cache[it] }
        if (cached != null) {
            deliver(cached)
            return
        }
        val builder = ColorPalette.from(bitmap)
        targetSize?.let { builder.setRegion(it.left, it.top, it.right, it.bottom) }
        builder.generate { palette ->
            if (key != null && palette != null) {
                cache[key] = palette
            }
            deliver(palette)
        }
    }

    private fun deliver(palette: ColorPalette?) {
        callbacks.forEach { it.onPaletteGenerated(palette) }
    }

    private companion object {
        val cache = mutableMapOf<String, ColorPalette>()
    }
}
