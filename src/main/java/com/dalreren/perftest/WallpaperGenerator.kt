/*
 * Defines wallpaper generation from a chosen photo and sticker. The companion picks the
 * implementation by checking on the IO dispatcher whether the photo decodes as an olive photo.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Build
import com.oplus.community.wallpaper.ui.entity.WallpaperResult
import com.oplus.gallery.olive_decoder_android.AndroidOliveDecode
import com.oplus.microfiche.entity.ResultMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 壁纸生成器接口
 */
interface WallpaperGenerator {
    /**
     * 生成壁纸
     *
     * @param context 上下文
     * @return 生成的壁纸结果
     */
    suspend fun generateWallpaper(context: Context): WallpaperResult

    companion object {
        suspend fun getInstance(
            context: Context,
            photo: ResultMedia?,
            sticker: ImageStickerInput?,
        ): WallpaperGenerator? {
            // Either input missing gives null without opening the photo.
            if (photo == null || sticker == null) return null
            return withContext(Dispatchers.IO) {
                val decoder = AndroidOliveDecode.create(context, photo.uri)
                val result = decoder.isOlivePhoto()

                // Only an olive photo on API 29 (Q) or later gets StickerImageGenerator. Every
                // other case, including olive photos on older devices, falls back to the static
                // generator.
                if (result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    StickerImageGenerator(photo, sticker)
                } else {
                    StaticPhotoWallpaperGenerator(photo, sticker)
                }
            }
        }
    }
}
