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

    private var cancel: (() -> Unit)? = null

    /**
     * The names the app upgrade gives the listeners ([abort]: the download was cancelled).
     */
    fun progress(block: (Double) -> Unit) = onProgress(block)

    fun success(block: (File) -> Unit) = onFileReady(block)

    fun failure(block: (Throwable) -> Unit) = onError(block)

    fun abort(block: () -> Unit) {
        cancel = block
    }

    /**
     * The names the app upgrade reports by.
     */
    fun onProgress(value: Double) = progress(value)

    fun onSuccess(file: File) = fileReady(file)

    fun onFailure(throwable: Throwable) = error(throwable)

    fun onCancel() {
        cancel?.invoke()
    }
}
