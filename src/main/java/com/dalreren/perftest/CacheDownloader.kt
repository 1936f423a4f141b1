package com.dalreren.perftest

import java.io.File
import java.security.MessageDigest

/**
 * Downloads a web page bundle's archive into [WebCacheManager.downloadDir] through [repository].
 */
class CacheDownloader(private val repository: CacheInfoApi) {

    /**
     * The archive at [url], kept only when its MD5 is [md5]; null when the download fails or the
     * archive differs.
     */
    suspend fun download(url: String, md5: String): File? {
        return try {
            val response = repository.fetchPage(url)
            val body = response.body() ?: return null
            val file = File(WebCacheManager.downloadDir, "$md5.zip")
            val digest = MessageDigest.getInstance("MD5")
            try {
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            digest.update(buffer, 0, read)
                            output.write(buffer, 0, read)
                        }
                    }
                }
            } catch (e: Exception) {
                file.delete()
                throw e
            }
            if (digest.digest().bytesToHex().equals(md5, ignoreCase = true)) {
                file
            } else {
                file.delete()
                null
            }
        } catch (e: Exception) {
            Logger.e("CacheDownloader", "download failed", e)
            null
        }
    }
}
