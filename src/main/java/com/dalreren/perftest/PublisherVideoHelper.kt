package com.dalreren.perftest

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.oplus.community.model.entity.LocalAttachmentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads the videos picked for a post: each video's size as soon as it is known, then the local
 * attachment of the video that the post uploads (null when the pick also held pictures).
 */
class PublisherVideoHelper(private val context: Context) {

    fun pickAndUpload(
        viewModelScope: CoroutineScope,
        videoUris: List<Uri>?,
        updateUIWhenMetadataAvailable: (Uri, Int?, Int?) -> Unit,
        updateUIWhenMetadataReady: (LocalAttachmentInfo?) -> Unit,
    ) {
        val uris = videoUris.orEmpty()
        if (uris.isEmpty()) return
        viewModelScope.launch {
            var allVideos = true
            uris.forEach { uri ->
                val size = withContext(Dispatchers.IO) { readVideoSize(uri) }
                if (size == null) {
                    allVideos = false
                } else {
                    updateUIWhenMetadataAvailable(uri, size.first, size.second)
                }
            }
            updateUIWhenMetadataReady(if (allVideos) LocalAttachmentInfo.createVideo(uris.first()) else null)
        }
    }

    /** The video's width and height, or null when [uri] is no readable video. */
    private fun readVideoSize(uri: Uri): Pair<Int?, Int?>? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) == null) return null
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() to
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }
}
