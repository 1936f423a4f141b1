package com.dalreren.perftest

import android.net.Uri
import com.oplus.microfiche.entity.ResultMedia

/**
 * Makes picked media out of Uris that came from outside the gallery (a share, the camera).
 */
object ResultMediaFactory {

    fun createImageMedia(uri: Uri): ResultMedia = ResultMedia(uri, MediaTypes.MediaKind.IMAGE)

    fun createVideoMedia(uri: Uri): ResultMedia = ResultMedia(uri, MediaTypes.MediaKind.VIDEO)

    fun createOtherMedia(uri: Uri): ResultMedia = ResultMedia(uri, MediaTypes.MediaKind.OTHER)
}

/**
 * The Uris of the picked media, in order.
 */
fun List<ResultMedia>.mapToUris(): List<Uri> = map { it.uri }
