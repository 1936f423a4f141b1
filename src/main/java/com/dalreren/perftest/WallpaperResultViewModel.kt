package com.dalreren.perftest

import android.app.WallpaperManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.oplus.community.wallpaper.ui.entity.PostArgument
import com.oplus.community.wallpaper.ui.entity.WallpaperResult
import java.io.IOException

/**
 * The made wallpaper ([result]) and where it may be posted ([postArgument]), as the design page
 * handed them on; saves it to the device's pictures or sets it as the wallpaper.
 */
class WallpaperResultViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val result: WallpaperResult? = savedStateHandle["key_wallpaper_result"]

    val postArgument: PostArgument? = savedStateHandle["key_post_argument"]

    /** Copies the wallpaper at [uri] into the device's pictures; throws when it cannot. */
    fun saveImage(context: Context, uri: Uri?) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, result?.mimeType ?: "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val source = uri?.let { resolver.openInputStream(it) } ?: throw IOException("The wallpaper cannot be read")
        source.use { input ->
            val target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: throw IOException("The picture cannot be created")
            try {
                resolver.openOutputStream(target)?.use { input.copyTo(it) } ?: throw IOException("The picture cannot be written")
            } catch (e: Exception) {
                resolver.delete(target, null, null)
                throw e
            }
        }
    }

    /** Sets the wallpaper at [uri] directly, where the system's crop-and-set screen cannot open. */
    fun setWallpaperFallback(context: Context, uri: Uri?) {
        val input = uri?.let { context.contentResolver.openInputStream(it) } ?: throw IOException("The wallpaper cannot be read")
        input.use { WallpaperManager.getInstance(context).setStream(it) }
    }
}
