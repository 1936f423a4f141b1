/*
 * Turns a motion photo into a still wallpaper with an image sticker. The photo is split into a
 * cover image and an optional video. The sticker is rendered onto the cover, which is saved as a
 * temporary JPEG. The code then tries to add the sticker to the video and, if that works, attaches
 * the result to the JPEG as motion data. On success the result points at the JPEG through a
 * FileProvider URI.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.core.content.FileProvider
import com.oplus.community.wallpaper.ui.entity.WallpaperResult
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import com.oplus.gallery.olive_editor.OLiveCreator
import com.oplus.microfiche.entity.ResultMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 图片贴纸壁纸生成器
 * @param photo 动态照片
 * @param imageSticker 图片贴纸元数据
 */
class StickerImageGenerator(
    private val photo: ResultMedia,
    private val imageSticker: ImageStickerInput,
) : WallpaperGenerator {

    private val stickerRenderer = ImageStickerSource.create(imageSticker)

    override suspend fun generateWallpaper(context: Context): WallpaperResult {
        // Decoding, compression and temp-file writes block, so the whole pipeline runs on the IO
        // dispatcher.
        return withContext(Dispatchers.IO) {
            val splitDetails = splitImageAndVideo(context)

            // The sticker is applied while the cover is decoded, so the bitmap already carries it.
            val bitmap = stickerRenderer.decodeBitmap(context, splitDetails.getImageUri(context))

            val image = File.createTempFile("image", ".jpg", getWallpaperDirectory(context)).apply {
                bitmap.compressBitmapToFile(this, quality = 93)
            }

            // A photo without a video stream skips the motion step and yields a still JPEG only.
            splitDetails.videoFile?.let { video ->
                val updatedVideo = addImageSticker(video, context)

                // A failed video sticker gives null here, which keeps the JPEG still instead of
                // failing the whole result.
                if (updatedVideo != null) {
                    val olive = OLiveCreator.create(context, image.absolutePath)
                    // If the creator cannot be made, no video data is attached and the JPEG stays
                    // still.
                    olive?.let { creator ->
                        updatedVideo.inputStream().use {
                            creator.setVideoData(
                                it,
                                "video/mp4",
                                splitDetails.coverTime,
                                "",
                                true
                            )
                        }
                    }
                }
            }

            // The authority must match a FileProvider declared for the app; otherwise
            // getUriForFile throws.
            WallpaperResult(
                FileProvider.getUriForFile(context, context.packageName + ".fileProvider", image, image.name),
                "image/jpeg",
                false
            )
        }
    }

    private suspend fun addImageSticker(file: File, context: Context): File? {

        return try {
            // The result comes from the continuation handed to VideoWatermarker.write; any
            // exception from this block is caught below and turned into null.
            executeBlocking { continuation ->
                val wallpaperFile =
                    File.createTempFile(
                        "video",
                        ".watermark.mp4",
                        getWallpaperDirectory(context)
                    )

                VideoWatermarker.write(
                    context,
                    file,
                    wallpaperFile,
                    imageSticker,
                    continuation
                )
            }

        } catch (e: Exception) {
            // Errors are logged at debug level and swallowed, so the caller falls back to a still
            // image.
            Logger.d(TAG, "Add image sticker to video error.", e)
            null
        }
    }


    /**
     * Decodes the photo URI and writes the cover and video streams to files. Cover time and video
     * length default to 0 when decoding gives null.
     */
    private suspend fun splitImageAndVideo(context: Context): MotionPhotoDecodedInfo {
        val decode =
            AndroidOliveDecode.create(context, photo.uri)
        val oLivePhoto = decode.decode()

        val coverTime = oLivePhoto?.coverTimeInUs ?: 0L

        val videoDuration = oLivePhoto?.microVideo?.length ?: 0L

        // The cover image is required; the video is optional.
        val coverImage = decode.coverStream?.let { saveStreamToFile(context, it, ".jpg") }

        val videoFile =
            decode.videoStream?.let { saveStreamToFile(context, it, ".mp4") }
        return if (coverImage != null) {
            MotionPhotoDecodedInfo(
                videoFile = videoFile,
                imageFile = coverImage,
                coverTime = coverTime,
                videoDuration = videoDuration
            )
        } else {
            // A missing cover stream is thrown out of generateWallpaper to its caller.
            throw IllegalArgumentException("Motion Photo format error.")
        }
    }

    companion object {

        private const val TAG = "MotionPhotoWallpaperGenerator"
    }
}
