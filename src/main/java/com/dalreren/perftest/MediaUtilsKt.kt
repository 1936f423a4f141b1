/*
 * Media helpers for a gallery picker: inserting a new image row into the shared MediaStore,
 * building the media adapter, and placing a take-picture entry ahead of the media list.
 */
package com.dalreren.perftest

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.resources.R
import com.oplus.microfiche.internal.entity.MediaItem
import java.text.SimpleDateFormat
import java.util.Date

internal fun insertImageToGallery(context: Context): Uri? {
    val addedTime = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, createImageFileName())
        put(MediaStore.Images.ImageColumns.DESCRIPTION, context.getString(R.string.nova_community_taken_media_description))
    }
    // Returns the URI of the new row, or null if the resolver's insert gives null; no file bytes
    // are written here.
    return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, addedTime)
}

private fun createImageFileName(): String {
    // The quoted parts are literal, so names take the form COMMUNITY_IMG_yyyyMMdd_HHmmss.jpg,
    // formatted for the current locale.
    val timeStamp: String = SimpleDateFormat(
        PHOTO_FILE_NAME_FORMAT,
        LocaleManager.currentLocale()
    )
        .format(Date())
    return timeStamp
}

fun createMediaAdapter(
    galleryViewModel: GalleryViewModel,
    function: (t: MediaItem, holder: MediaItemViewHolder) -> Unit
): MediaAdapter {
    return if (PlatformCheck.isSupported()) {
        MediaAdapter(galleryViewModel, function)
    }
    else {
        MediaAdapter(galleryViewModel, function)
    }
}

@Suppress("unused")
internal fun hasCameraFeature(context: Context) = context.applicationContext.packageManager.hasSystemFeature(
    PackageManager.FEATURE_CAMERA_ANY
)

private const val PHOTO_FILE_NAME_FORMAT = "'COMMUNITY_IMG_'yyyyMMdd_HHmmss'.jpg'"

internal fun RecyclerView.Adapter<MediaItemViewHolder>.concatWithTakePicture(
    takePicture: (() -> Unit)? = null,

    takePictureSwitch: TakePictureSwitch? = null,

    retry: (() -> Unit)? = null
): ConcatAdapter {
    // A paging adapter gets a load-state footer whose retry calls the given retry, or does nothing
    // if it is null; the take-picture adapter goes in at index 0 so it shows first.
    return if (this is MediaPagingAdapter) {
        withLoadStateFooter(LoadStateFooterAdapter { retry?.invoke() }).apply {
            takePicture?.let {
                addAdapter(0, TakePictureAdapter(takePicture, takePictureSwitch))
            }
        }
    } else {
        // Otherwise a new ConcatAdapter puts the take-picture entry first when a callback is
        // given, or wraps this adapter alone.
        takePicture?.let {
            ConcatAdapter(
                TakePictureAdapter(takePicture, takePictureSwitch),
                this@concatWithTakePicture
            )
        } ?: ConcatAdapter(
            this@concatWithTakePicture
        )
    }
}
