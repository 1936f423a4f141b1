/*
 * Acts as a load listener that first forwards each failure or success to an optional chained
 * listener, then on success tries to pull a Bitmap out of the result and hand it to the inherited
 * onBitmapLoaded. The bitmap comes from the resource when it is a BitmapDrawable or FrameDrawable,
 * otherwise from the target when it implements BitmapProvider. Instances are made through create,
 * which sets the url and target size, and setCallback registers palette callbacks while returning
 * the builder for chaining.
 */
package com.dalreren.perftest

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target

/**
 * Passes load results on to an optional listener and hands any bitmap that can be
 * obtained from the result to the palette callbacks.
 */
class ImageRequestBuilder<TranscodeType : Any> protected constructor() : PaletteCallbacks(),
    ImageTranscoder<TranscodeType> {

    private var nextListener: ImageTranscoder<TranscodeType>? = null

    override fun onLoadFailed(
        e: LoadException?,
        model: Any?,
        target: Target<TranscodeType>,
        isFirstResource: Boolean,
    ): Boolean {
        if (nextListener != null) {
            val onLoadFailed: Boolean =
                nextListener!!.onLoadFailed(e, model, target, isFirstResource)

            if (onLoadFailed) return true
        }

        return false
    }

    override fun onResourceReady(
        resource: TranscodeType,
        model: Any,
        target: Target<TranscodeType>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // The bitmap is extracted even when the chained listener returned true; that answer only
        // decides the return value.
        var isHandler = false

        if (nextListener != null) {
            val onResourceReady: Boolean = nextListener!!
                .onResourceReady(resource, model, target, dataSource, isFirstResource)

            if (onResourceReady) {
                isHandler = true
            }
        }

        val bitmap = when {
            resource is BitmapDrawable -> resource.bitmap
            resource is FrameDrawable -> resource.extractBitmap()
            // Consulted only when the resource matches neither drawable type, so a BitmapDrawable
            // resource wins over a BitmapProvider target.
            target is BitmapProvider -> {
                target.getBitmap2()
            }

            else -> null
        }

        if (bitmap != null) {
            onBitmapLoaded(bitmap)
        }

        return isHandler
    }

    interface BitmapProvider {
        fun getBitmap2(): Bitmap?
    }

    fun setCallback(callBack: PaletteCallbacks.Callback): ImageRequestBuilder<TranscodeType> {
        super.addCallback(callBack)

        return this
    }

    companion object {
        fun create(
            url: String,
            rect: Rect?,
        ): ImageRequestBuilder<Drawable> {
            return ImageRequestBuilder<Drawable>().also {
                it.setUrl(url)
                it.setTargetSize(rect)
            }
        }
    }
}
