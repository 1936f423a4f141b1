/*
 * Helpers for wallpaper stickers and watermarks: they place a sticker bitmap over video frames or
 * still images, decode downloaded images within a pixel budget, and write streams and bitmaps into
 * a cache folder. Watermark.loadBitmap downloads the image to a temp file, decodes it subsampled,
 * and returns the file's Uri with the bitmap. The placement code uses one rule: the vertical span
 * is the frame height capped at 2.2222223 times the width.
 */
package com.dalreren.perftest

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.net.Uri
import android.util.Size
import androidx.media3.effect.OverlaySettings
import androidx.media3.effect.StaticOverlaySettings
import com.oplus.community.wallpaper.ui.entity.Watermark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The renderer updates scale through onVideoSizeChanged and draws at scale 1 until that call.
 * Example: a video height of 1920, input.scale 0.1 and a bitmap height of 96 give scale 2.
 */
fun createWatermarkRenderer(input: ImageStickerInput): WatermarkRenderer =
    object : WatermarkRenderer() {
        private var scale = 1f
        override fun onVideoSizeChanged(videoSize: androidx.media3.common.util.Size) {
            // Bitmap height becomes input.scale times videoSize.height, recomputed whenever the
            // video size changes.
            scale = videoSize.height * input.scale / input.bitmap.height
        }

        // The overlay's centre anchor (0, 0) is pinned to a background point at horizontal centre,
        // with y taken from getWatermarkOffsetY.
        override fun getOverlaySettings(presentationTimeUs: Long): OverlaySettings =
            StaticOverlaySettings.Builder()
                .setScale(scale, scale)
                .setOverlayFrameAnchor(0f, 0f)
                .setBackgroundFrameAnchor(0f, input.getWatermarkOffsetY())
                .build()

        override fun getBitmap(presentationTimeUs: Long): Bitmap = input.bitmap
    }

/**
 * Maps position onto the background's vertical axis, where 1 is the top: position 0 gives 1, 0.5
 * gives 0, and 1 gives -1.
 */
fun ImageStickerInput.getWatermarkOffsetY(): Float = 1f - 2 * position

/**
 * Still-image version of the renderer placement: the sticker is centred horizontally, the capped
 * span is centred vertically, and the sticker's centre sits at position times that span. Example:
 * width 1000 and height 3000 give a span of 2222.2; with this.scale 0.045 and a 100 px tall
 * bitmap, scale is 1 and offsetY = 388.9 + 1111.1 - 50 = 1450.
 */
private fun ImageStickerInput.computeFitScaleAndOffset(width: Int, height: Int): Pair<Float, PointF> {
    // Visible height is capped at a 20:9 portrait frame of the width
    val headSize = min(height.toFloat(), width * 2.2222223f)
    val scale = this.scale * headSize / bitmap.height
    val offsetX = (width - bitmap.width * scale) / 2f
    val offsetY = (height - headSize) / 2f + headSize * position - bitmap.height * scale / 2f
    return scale to PointF(offsetX, offsetY)
}

fun Size.pixelCount(): Int = width * height

/**
 * Returns the side divisor that brings the pixel count near the budget, rounded to nearest:
 * 4000x3000 against a budget of 1,000,000 gives sqrt(12) ≈ 3.46, so 3. Sizes at or under the
 * budget give 1.
 */
fun calculateSampleSize(size: Size, maxPixelCount: Int): Int =
    if (size.pixelCount() > maxPixelCount) sqrt(size.pixelCount().toDouble() / maxPixelCount).roundToInt() else 1

/**
 * The first pass only reads the dimensions into options; the second pass decodes with the sample
 * size derived from them and yields null if decoding fails.
 */
private suspend fun decodeBitmapFrom(file: File): Bitmap? = withContext(Dispatchers.IO) {
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    BitmapFactory.decodeFile(file.absolutePath, options)

    options.inSampleSize = calculateSampleSize(Size(options.outWidth, options.outHeight), 1_000_000)
    options.inJustDecodeBounds = false
    BitmapFactory.decodeFile(file.absolutePath, options)
}

/**
 * Returns null when the response has no body; otherwise it streams the body into a new temp .png
 * in the wallpaper folder and closes both the body and the file.
 */
private suspend fun MediaSource.downloadImageFrom(
    context: Context,
    url: String
): File? {
    val response = download(url)
    val body = response.body() ?: return null
    return body.use {
        val output = File.createTempFile("sticker", ".png", context.wallpaperDirectory)
        output.sink().buffer().use { sink ->
            sink.writeAll(it.source())
        }
        output
    }
}
/**
 * Scaling is applied before translation, so the offsets are in output pixels and are not scaled
 * themselves.
 */
fun ImageStickerInput.createFitMatrix(width: Int, height: Int): Matrix {
    val (scale, offset) = computeFitScaleAndOffset(width, height)
    return Matrix().apply {
        postScale(scale, scale)
        postTranslate(offset.x, offset.y)
    }
}

/**
 * Calls mkdirs on every access, so callers can create files in the folder directly.
 */
val Context.wallpaperDirectory: File
    get() = File(cacheDir, "wallpaper").also { it.mkdirs() }

// Height is capped at a 20:9 portrait frame of the image width
fun Watermark.watermarkHeight(imageWidth: Int, imageHeight: Int): Int =
    (min(imageHeight.toFloat(), imageWidth * 2.2222223f) * heightRatio).roundToInt()

/**
 * Returns null if the download or the decode fails; the bitmap's density is set to the screen
 * density.
 */
suspend fun Watermark.loadBitmap(context: Context, mediaSource: MediaSource): Pair<Uri, Bitmap>? =
    withContext(Dispatchers.IO) {
        val file = mediaSource.downloadImageFrom(context, url) ?: return@withContext null
        val bitmap = decodeBitmapFrom(file) ?: return@withContext null
        bitmap.density = context.resources.displayMetrics.densityDpi
        Uri.fromFile(file) to bitmap
    }

/**
 * Overwrites the file; the output stream is closed after compress returns.
 */
fun Bitmap.compressBitmapToFile( file: File, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int  = 100) {
    FileOutputStream(file).use { compress(format , quality, it) }
}

/**
 * Copies the stream into a new temp file with the given suffix in the wallpaper folder, on the IO
 * dispatcher.
 */
suspend fun saveStreamToFile(context: Context, stream: InputStream, suffix: String): File =
    withContext(Dispatchers.IO) {
        val output = File.createTempFile("temp", suffix, context.wallpaperDirectory)
        output.sink().buffer().use { sink ->
            sink.writeAll(stream.source())
        }
        output
    }
