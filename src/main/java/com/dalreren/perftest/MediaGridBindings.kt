package com.dalreren.perftest

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.oplus.microfiche.R
import com.oplus.microfiche.internal.entity.MediaItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads an image into the image view.
 */
fun loadImage(imageView: ImageView, uri: Uri) {
    imageView.loadUri(uri)
}

/**
 * Loads a thumbnail into the image view.
 */
fun loadMediaThumbnail(imageView: ImageView, mediaItem: MediaItem?) {
    val item = mediaItem ?: return
    // Prefers the parsed uriString and falls back to item.uri when parsing yields null.
    imageView.loadUri(item.uriString.toUri() ?: item.uri)
}

/**
 * Loads an image from a URL into the image view.
 */
fun loadImageUrl(imageView: ImageView, url: String) {
    imageView.loadUrl(url)
}

/**
 * Shows the video duration, loading it in the background when it is not yet known.
 */
fun bindVideoDuration(textView: TextView, viewModel: GalleryViewModel, item: MediaItem?) {
    // The tag is set even for a null item, so a pending load for an earlier item no longer
    // matches.
    textView.setTag(R.id.tag_display_video_duration, item?.uri.toString())
    item?.let {
        if (item.duration > 0) {
            textView.text = item.formatFileSize()
        } else {
            val scope = viewModel.viewModelScope
            scope.launch {
                // The duration is loaded on the IO dispatcher; the view is touched only after it
                // returns.
                val time = withContext(DispatcherProvider.io()) {
                    item.loadHumanReadableDuration(textView.context)
                }

                // Views are recycled, and this check drops results that arrive after the view was
                // rebound.
                if (textView.getTag(R.id.tag_display_video_duration) == item.uri.toString()) {
                    textView.text = time
                }
            }
        }
    }
}
