/*
 * Decodes an image from a content Uri into a bitmap with a sticker drawn over it. create picks
 * ModernDecoder on API 28 and up, which uses ImageDecoder and draws in a PostProcessor. Below that
 * it picks LegacyDecoder, which uses BitmapFactory. Both limit decoding by passing the source size
 * and 50,000,000 to calculateSampleSize, and both draw through drawSticker.
 */
package com.dalreren.perftest

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PostProcessor
import android.net.Uri
import android.os.Build
import android.util.Size
import java.io.IOException

/**
 * 图片贴纸解码器。
 *
 * 通过图片文件的 Uri，使用 Bitmap 的方式加载，兼容小于 SDK_28 的版本。
 *
 */
interface ImageStickerDecoder {

    fun decodeBitmap(context: Context, uri: Uri): Bitmap

    /**
     * Draws the sticker bitmap using the matrix that createFitMatrix returns for the canvas width
     * and height.
     */
    fun drawSticker(canvas: Canvas, imageSticker: ImageSticker) {
        canvas.drawBitmap(imageSticker.bitmap, imageSticker.createFitMatrix(canvas.width, canvas.height), createPaint())
    }

    private fun createPaint(): Paint = Paint()

    companion object {

        fun create(imageSticker: ImageSticker): ImageStickerDecoder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ModernDecoder(imageSticker)
        } else {
            LegacyDecoder(imageSticker)
        }

    }

    private class LegacyDecoder(private val sticker: ImageSticker) : ImageStickerDecoder {
        override fun decodeBitmap(context: Context, uri: Uri): Bitmap {
            val input = context.contentResolver.openInputStream(uri)
            // A null decoded bitmap passes out of use to the elvis and becomes an IOException.
            return input.use { ins ->
                val bounds = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                // In this bounds pass only outWidth and outHeight are filled; no pixels are
                // allocated.
                BitmapFactory.decodeStream(ins, null, bounds)
                val options = BitmapFactory.Options().apply {
                    // 像素总数上限为 50,000,000
                    inSampleSize = calculateSampleSize(Size(bounds.outWidth, bounds.outHeight), 50_000_000)
                    inJustDecodeBounds = false
                    // 需要在解码结果上绘制贴纸
                    inMutable = true
                }
                // 读取尺寸时已消耗输入流，重新打开后再解码
                context.contentResolver.openInputStream(uri).use {
                    BitmapFactory.decodeStream(it, null, options)
                }?.apply {
                    drawSticker(Canvas(this), sticker)
                }
            }?: throw IOException("Cannot decode Bitmap")
        }
    }

    class ModernDecoder(private val sticker: ImageSticker) : ImageStickerDecoder {
        override fun decodeBitmap(context: Context, uri: Uri): Bitmap {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            // The lambda runs after the header is read and before the pixels decode, so info.size
            // is the source size.
            return ImageDecoder.decodeBitmap(source) { decoder, info, _ ->
                val size = info.size
                // 像素总数上限为 50,000,000
                decoder.setTargetSampleSize(calculateSampleSize(size, 50_000_000))
                decoder.setPostProcessor(PostProcessor {
                    drawSticker(it, sticker)
                    // UNKNOWN tells ImageDecoder that the drawing did not change the image's
                    // opacity.
                    PixelFormat.UNKNOWN
                })
            }
        }
    }
}
