/*
 * Builds a wallpaper from a picked photo on the IO dispatcher. It reads the source photo's
 * metadata and decodes a bitmap through the sticker source built from the input. It then writes
 * that bitmap as a JPEG temp file in the wallpaper directory and copies the metadata onto the new
 * file. It returns the file's FileProvider URI typed as image/jpeg.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.oplus.community.wallpaper.ui.entity.WallpaperResult
import com.oplus.microfiche.entity.ResultMedia
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 静态图片壁纸生成器
 * 负责加载原始图片 -> 应用贴纸转换 -> 输出临时缓存文件的 URI
 */
class StaticPhotoWallpaperGenerator(
    private val photo: ResultMedia,
    imageSticker: ImageStickerInput
) : WallpaperGenerator {

    private val imageSticker = ImageStickerSource.create(imageSticker)

    override suspend fun generateWallpaper(context: Context): WallpaperResult = withContext(Dispatchers.IO) {
        val uri: Uri = photo.uri
        // 读取原始图片的元数据
        val metadata: PhotoMetadata? = PhotoMetadataHelper.readMetadata(context, uri)
        // 获取原始图片
        val bitmap = imageSticker.decodeBitmap(context, uri)
        // 创建本地临时文件，生成图片uri
        val photoUri = File.createTempFile("image", ".jpg", getWallpaperDirectory(context)).run {
            bitmap.compressBitmapToFile(this, quality = 93)
            // The authority is the package name plus .fileProvider. The URI is taken before the
            // metadata is written, and the metadata step is skipped when reading it returned null.
            val uriForFile = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", this, name)
            // 将原始图片的元数据写入新文件
            metadata?.let { PhotoMetadataHelper.writeMetadata(it, this) }
            uriForFile
        }

        WallpaperResult(photoUri, "image/jpeg", false)
    }

}
