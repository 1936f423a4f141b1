/*
 * run blocks its caller for the whole transfer. It streams the body into a cache file while the
 * same bytes feed the SHA-256 digest, so the data is read only once.
 */
package com.dalreren.perftest

import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Downloads one [DownloadInfo] into the cache folder, checks its SHA-256 and hands the file to
 * the callbacks; a failed or corrupt download reaches onError and leaves no file.
 */
internal class DownloadTask(private val info: DownloadInfo) {

    fun run(repository: StickerRepository) {
        // Writing truncates any file left by an earlier run with the same id and version.
        val target = File(AppComponent.instance.context.cacheDir, "download_${info.id}_${info.version}.zip")
        try {
            val response = repository.downloadFile(info.url)
            val body = response.body() ?: throw IOException("Download failed: HTTP ${response.code()}")
            val digest = MessageDigest.getInstance("SHA-256")
            val total = body.contentLength()
            body.byteStream().use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        digest.update(buffer, 0, read)
                        done += read
                        // Skipped when the length is unknown (-1) or 0, which avoids dividing by
                        // zero. With 16384 bytes expected, a first 8192-byte read reports 0.5.
                        if (total > 0) info.callbacks.progress(done.toDouble() / total)
                    }
                }
            }
            // Lowercase hex, compared ignoring case.
            val hash = digest.digest().joinToString("") { "%02x".format(it) }
            if (!hash.equals(info.checksum, ignoreCase = true)) {
                throw IOException("Checksum mismatch for ${info.name}")
            }
            info.callbacks.fileReady(target)
        } catch (e: Exception) {
            // Also reached when the fileReady callback throws, which deletes the file after it was
            // handed over.
            target.delete()
            info.callbacks.error(e)
        }
    }
}
