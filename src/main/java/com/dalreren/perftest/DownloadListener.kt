/*
 * Callbacks that report download progress, secondary progress, file readiness, completion and
 * errors.
 */
package com.dalreren.perftest

import java.io.File

interface DownloadListener {
    fun onProgress(progress: Double)

    fun onSecondaryProgress(progress: Double)

    fun onFileReady(dir: File)

    fun onComplete()

    fun onError(t: Throwable)
}
