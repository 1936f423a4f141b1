package com.dalreren.perftest

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.ContextCompat
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import java.io.File
import java.io.FileOutputStream

/**
 * Prepares a picture for upload: copies it from [sourceUri] into [targetDir] under [imageName],
 * running it through its steps ([target], then [addTarget]/[thenTarget] in order). GIFs and motion
 * photos that are to be kept ([keepMotionPhoto]) are copied unchanged; anything else is written as
 * a JPEG.
 */
class ImageImpl private constructor(
    private val context: Context,
    private val keepMotionPhoto: Boolean,
) {
    private var sourceUri: Uri? = null
    private var targetDir: File? = null
    private var imageName: String = MediaUriHelper.generateUniqueName()
    private val targets = mutableListOf<Target>()

    fun sourceUri(uri: Uri) = apply { sourceUri = uri }

    fun targetDir(dir: File) = apply { targetDir = dir }

    fun imageName(name: String) = apply { imageName = name }

    fun target(target: Target) = apply {
        targets.clear()
        targets += target
    }

    fun addTarget(target: Target) = apply { targets += target }

    fun thenTarget(target: Target) = apply { targets += target }

    /**
     * Runs the steps; null when the picture can't be read or written.
     */
    fun beginCompress(): Info? {
        val uri = sourceUri ?: return null
        val dir = targetDir ?: context.cacheDir
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            val isMotionPhoto = keepMotionPhoto && AndroidOliveDecode.create(context, uri).isOlivePhoto()
            if (bounds.outMimeType == "image/gif" || isMotionPhoto) {
                val extension = if (isMotionPhoto) "jpg" else "gif"
                val file = File(dir, "$imageName.$extension")
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(file).use { input.copyTo(it) }
                } ?: return null
                return Info(file, bounds.outWidth, bounds.outHeight, extension, isMotionPhoto)
            }
            var bitmap = context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply {
                    inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight)
                })
            } ?: return null
            targets.forEach { bitmap = it.apply(context, bitmap) }
            val file = File(dir, "$imageName.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
            Info(file, bitmap.width, bitmap.height, "jpg", false)
        } catch (e: Exception) {
            Logger.e("ImageImpl", "beginCompress failed", e)
            null
        }
    }

    /**
     * The power of two that brings the longer side to at most [MAX_SIDE] on decoding.
     */
    private fun sampleSize(width: Int, height: Int): Int {
        var size = 1
        while (maxOf(width, height) / (size * 2) >= MAX_SIDE) size *= 2
        return size
    }

    /**
     * The file written and what it holds.
     */
    class Info(
        val file: File,
        val width: Int,
        val height: Int,
        val extension: String,
        val isMotionPhoto: Boolean,
    )

    /**
     * One step a picture goes through.
     */
    abstract class Target {
        abstract fun apply(context: Context, bitmap: Bitmap): Bitmap
    }

    /**
     * Scales the picture down until its longer side is at most [MAX_SIDE].
     */
    class Compress : Target() {
        override fun apply(context: Context, bitmap: Bitmap): Bitmap {
            val longer = maxOf(bitmap.width, bitmap.height)
            if (longer <= MAX_SIDE) return bitmap
            val scale = MAX_SIDE.toFloat() / longer
            return Bitmap.createScaledBitmap(
                bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
            )
        }
    }

    /**
     * Scales the picture down until it has at most [MAX_AREA] pixels (a square of 2048 px).
     */
    class CompressSquare : Target() {
        override fun apply(context: Context, bitmap: Bitmap): Bitmap {
            val area = bitmap.width.toLong() * bitmap.height
            if (area <= MAX_AREA) return bitmap
            val scale = Math.sqrt(MAX_AREA.toDouble() / area)
            return Bitmap.createScaledBitmap(
                bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
            )
        }
    }

    /**
     * Stamps the app's name and icon on the picture.
     */
    class CompressSquareWatermark : Target() {
        override fun apply(context: Context, bitmap: Bitmap): Bitmap {
            val logo = ContextCompat.getDrawable(context, context.applicationInfo.icon) ?: return bitmap
            val name = context.applicationInfo.loadLabel(context.packageManager).toString()
            return MediaUriHelper.addWatermark(bitmap, name, logo) ?: bitmap
        }
    }

    companion object {
        private const val QUALITY = 90
        private const val MAX_SIDE = 4096
        private const val MAX_AREA = 2048L * 2048L

        fun get(context: Context, keepMotionPhoto: Boolean): ImageImpl = ImageImpl(context, keepMotionPhoto)
    }
}
