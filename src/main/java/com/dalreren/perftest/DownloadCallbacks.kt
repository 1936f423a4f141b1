package com.dalreren.perftest

import java.io.File

/**
 * What a download reports: progress (0 to 1), the downloaded file, or the error.
 */
class DownloadCallbacks {
    private var progress: ((Double) -> Unit)? = null
    private var fileReady: ((File) -> Unit)? = null
    private var error: ((Throwable) -> Unit)? = null

    fun onProgress(block: (Double) -> Unit) {
        progress = block
    }

    fun onFileReady(block: (File) -> Unit) {
        fileReady = block
    }

    fun onError(block: (Throwable) -> Unit) {
        error = block
    }

    internal fun progress(value: Double) {
        progress?.invoke(value)
    }

    internal fun fileReady(file: File) {
        fileReady?.invoke(file)
    }

    internal fun error(throwable: Throwable) {
        error?.invoke(throwable)
    }
}
