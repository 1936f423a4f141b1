/*
 * Glide bitmap transformation that redraws each image through a zero-saturation color matrix into
 * a pooled bitmap of the same size. Its equality, hash and disk cache key all come from one fixed
 * id, so Glide's caches treat every instance as the same transformation.
 */
package com.dalreren.perftest

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Draws an image in shades of grey: the medals a user has not been awarded yet.
 */
class GrayscaleTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Takes the source's size rather than outWidth and outHeight, so the output keeps the
        // input's dimensions.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        Canvas(result).drawBitmap(toTransform, 0f, 0f, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    /**
     * Any two instances are equal, in line with hashCode and the disk cache key.
     */
    override fun equals(other: Any?): Boolean = other is GrayscaleTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "com.dalreren.perftest.GrayscaleTransformation"
        val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }
}

/**
 * The name the medal details page uses for [GrayscaleTransformation].
 */
typealias GrayTransformation = GrayscaleTransformation
