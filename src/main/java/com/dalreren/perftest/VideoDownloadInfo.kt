package com.dalreren.perftest

import android.net.Uri

/**
 * A video to save into the gallery: where it is downloaded from, the file name it is saved under
 * and who hears of the download's progress.
 */
data class VideoDownloadInfo(
    val url: String,
    val name: String,
    val listener: Listener? = null,
) {
    /**
     * The download's callbacks, called on the main thread: [onProgress] with the percentage done,
     * [onError] when it fails, then [onComplete] with the saved video (null when none was made).
     */
    class Listener(
        val onProgress: ((Double) -> Unit)? = null,
        val onError: ((Throwable) -> Unit)? = null,
        val onComplete: ((Uri?) -> Unit)? = null,
    )
}
