package com.dalreren.perftest

import java.io.File

/**
 * Progress of a sticker pack's files: download ([onSecondaryProgress], then [onComplete]),
 * extraction ([onProgress]) and the folder of the ready pack ([onFileReady], null for a pack
 * without files).
 */
interface LoadCallback {
    fun onSecondaryProgress(progress: Double)
    fun onComplete()
    fun onProgress(progress: Double)
    fun onFileReady(folder: File?)
    fun onError(error: Throwable)
}
