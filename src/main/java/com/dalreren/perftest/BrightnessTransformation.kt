/*
 * Bitmap transformation that scales each pixel's red, green and blue channels by a fixed factor,
 * drawing the source through a color-matrix filter into a new ARGB_8888 bitmap. The factor also
 * feeds the disk cache key, equals and hashCode, so instances with the same brightness count as
 * the same transformation.
 */
package com.dalreren.perftest

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import java.nio.ByteBuffer
import java.security.MessageDigest

class BrightnessTransformation(private val brightness: Float) : BitmapTransformation() {

    private val paint: Paint = Paint()
    /**
     * 4x5 color matrix in row order, kept as a field with the paint and ColorMatrix and refilled
     * on each call instead of being allocated per call.
     */
    private val matrixValues: FloatArray = FloatArray(20)
    private val colorMatrix: ColorMatrix = ColorMatrix()

    /**
     * The R, G and B diagonal entries get the factor, the alpha entry stays 1 and all offsets are
     * 0, so with 0.5 a red of 200 becomes 100; results outside 0..255 are clamped.
     */
    private fun fillMatrix(brightness: Float) {
        matrixValues[0] = brightness
        matrixValues[1] = 0f
        matrixValues[2] = 0f
        matrixValues[3] = 0f
        matrixValues[4] = 0f
        matrixValues[5] = 0f
        matrixValues[6] = brightness
        matrixValues[7] = 0f
        matrixValues[8] = 0f
        matrixValues[9] = 0f
        matrixValues[10] = 0f
        matrixValues[11] = 0f
        matrixValues[12] = brightness
        matrixValues[13] = 0f
        matrixValues[14] = 0f
        matrixValues[15] = 0f
        matrixValues[16] = 0f
        matrixValues[17] = 0f
        matrixValues[18] = 1f
        matrixValues[19] = 0f
    }

    private fun applyBrightness(image: Bitmap, brightness: Float): Bitmap {
        // A factor of exactly 1 changes nothing, so the input comes back without allocating a
        // copy.
        if (brightness == 1f) return image
        return try {
            fillMatrix(brightness)
            colorMatrix.set(matrixValues)
            paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
            val newBitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
            try {
                val canvas = Canvas(newBitmap)
                canvas.drawBitmap(image, 0f, 0f, paint)
                newBitmap
            } catch (e: Exception) {
                CommunityLog.d(TAG, "Exception when trying to orient image", e)
                newBitmap
            }
        } catch (e: Exception) {
            // If allocation or filter setup fails, the untouched input is returned.
            CommunityLog.d(TAG, "Exception when trying to orient image", e)
            image
        }
    }

    /**
     * Pool and target size are not used, so the output keeps the input's dimensions.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return applyBrightness(toTransform, brightness)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Four big-endian bytes of the float follow the ID, so each brightness gets its own cache
        // key.
        val brightnessData = ByteBuffer.allocate(4).putFloat(brightness).array()
        messageDigest.update(brightnessData)
    }

    override fun equals(other: Any?): Boolean {
        if (other is BrightnessTransformation) {
            return other.brightness == brightness
        }
        return false
    }

    // fixed seed combined with the brightness hash
    override fun hashCode(): Int =
        HashUtil.hashCode(-2065048815, HashUtil.hashCode(brightness))

    companion object {
        private const val TAG = "BrightnessTransformation"
        private const val ID: String = "com.oplus.community.common.ui.glide.BrightnessTransformation"
        private val ID_BYTES: ByteArray = ID.toByteArray(CacheKey.CHARSET)
    }
}
