/*
 * Streams a remote file into a media Uri on the IO dispatcher and reports progress, errors and
 * completion to the listener on the main dispatcher. The body comes from the repository, the Uri
 * from MediaUriHelper for the given name, and the bytes are copied in 8 KiB chunks. onComplete
 * runs afterwards even when onError has already fired, and it passes whatever Uri was set, which
 * may be null.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoDownloader {
    suspend fun downloadTo(
        context: Context,
        downloadInfo: VideoDownloadInfo,
        repository: GlobalRepository
    ) {
        withContext(Dispatchers.IO) {
            var uri: Uri? = null
            runCatching {
                val response = repository.downloadFile(downloadInfo.url)
                // A missing body becomes an ApiException carrying the status code and the error
                // text, which the onFailure block receives.
                val responseBody = response.body() ?: throw ApiException(
                    response.code(),
                    response.errorBody()?.string()
                )
                val hasLen = responseBody.contentLength()
                uri = MediaUriHelper.getVideoUri(context, downloadInfo.name)
                responseBody.use { _ ->
                uri?.let {
                    // If no output stream can be opened, nothing is written and no error is
                    // raised.
                    context.contentResolver.openOutputStream(it)?.use { output ->
                        val inputStream = responseBody.byteStream()

                        val buf = ByteArray(8192)
                        var lastProgress = 0
                        var len = 0
                        var progress = 0
                        var byteSum = 0L
                        while (inputStream.read(buf).apply { len = this } >= 0) {
                            output.write(buf, 0, len)
                            byteSum += len
                            // Computed in Long so byteSum*100 can't overflow Int; for example,
                            // 4096 of 16384 bytes gives 4096*100/16384 = 25.
                            progress = (byteSum * 100 / hasLen).toInt()
                            val delta = progress - lastProgress
                            if (delta > 0) {
                                lastProgress = progress
                            }
                            // Fires after every chunk, whether or not the percentage changed,
                            // switching to Main each time.
                            downloadInfo.listener?.onProgress?.let { onProgress ->
                                withContext(Dispatchers.Main) {
                                    onProgress(progress.toDouble())
                                }
                            }
                        }
                    }
                }
                }
                responseBody.close()
            }.onFailure { t: Throwable ->
                withContext(Dispatchers.Main) {
                    downloadInfo.listener?.onError?.invoke(t)
                }
            }
            // Reached after both success and failure.
            withContext(Dispatchers.Main) {
                downloadInfo.listener?.onComplete?.invoke(uri)
            }
        }
    }

    companion object
}
