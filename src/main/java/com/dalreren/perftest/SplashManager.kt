/*
 * Keeps one downloaded splash image on disk and its SplashInfo record as JSON in SettingsStore
 * under a single key. cacheSplashImage reuses the record when the URL matches. Otherwise it clears
 * the directory and record, downloads to a temp file while hashing it with SHA-256, renames the
 * file to a name built from the hash and saves a new record. All reads go through readSplashInfo,
 * so an unparsable record looks the same as no splash to every public method.
 */
package com.dalreren.perftest

import com.google.gson.reflect.TypeToken
import com.oplus.community.screens.repository.SplashService
import java.io.File
import kotlinx.coroutines.withContext
import okhttp3.internal.closeQuietly
import okio.Buffer
import okio.HashingSource
import okio.buffer
import okio.sink

object SplashManager {
    /**
     * This single settings key holds the JSON record for the current image.
     */
    private const val SPLASH_INFO_KEY = "key_splash_info"
    private const val TAG = "SplashManager"

    /**
     * Any parse failure is logged and becomes null.
     */
    private fun readSplashInfo(): SplashInfo? {
        val json = SettingsStore.getValue(SPLASH_INFO_KEY, "")
        return try {
            JsonParser.gson.fromJson<SplashInfo>(json, object : TypeToken<SplashInfo>() {}.type)
        } catch (e: Throwable) {
            CommunityLog.d(TAG, "Read splash info error.", e)
            null
        }
    }

    /**
     * Old files and the stored record are removed before the download starts; an exception is
     * logged and null returned.
     */
    private suspend fun replaceSplashImage(imageUrl: String): SplashInfo? {
        try {
            // 1. delete cache files
            clearSplashImages()
            // 2. cache new file
            val dir = SplashCache.getCacheDir()
            val info = startDownload(imageUrl, dir)
            SettingsStore.putValueWithCallback(SPLASH_INFO_KEY, JsonParser.toJson(info))
            return info
        } catch (e: Exception) {
            CommunityLog.d(TAG, "Downloading splash image error.", e)
            return null
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun startDownload(splashImageUrl: String, dir: File): SplashInfo? = withContext(DispatcherProvider.io()) {
        val service = ServiceRegistry.getService(SplashService::class.java)
        dir.mkdirs()
        // 1. write with temp file
        val response = service.downloadFile(splashImageUrl).execute()
        val body = response.body()
        // With no body there is nothing to save, so the error body is closed and null returned.
        if (body == null) {
            response.errorBody()?.closeQuietly()
            return@withContext null
        }
        // Writing to a temp file first lets the final name come from the hash of the full content.
        val tempFile = File.createTempFile("splash_", ".temp", dir)
        val hash = try {
            // Bytes are hashed as they are copied, in reads of up to 8192 bytes until the source
            // returns -1.
            HashingSource.sha256(body.source()).use {
                tempFile.sink().buffer().use { sink ->
                    val buffer = Buffer()
                    while (true) {
                        val read = it.read(buffer, 8192)
                        if (read == -1L) break
                        sink.write(buffer, read)
                    }
                }
                it.hash.hex()
            }
        } catch (e: Exception) {
            // The partial temp file is removed before the failure propagates to
            // replaceSplashImage.
            tempFile.delete()
            throw e
        }
        body.closeQuietly()
        if (hash == null) return@withContext null
        // 2. rename the temp file to a name built from the content hash
        val cachedFile = File(dir, "splash_$hash")
        tempFile.renameTo(cachedFile)
        SplashInfo(splashImageUrl, cachedFile.absolutePath, hash)
    }

    /**
     * A record with the same URL is returned as is, without checking the file; otherwise the image
     * is replaced.
     */
    suspend fun cacheSplashImage(imageUrl: String) = withContext(DispatcherProvider.io()) {
        val info = readSplashInfo()
        if (info?.url == imageUrl) {
            return@withContext info
        }
        replaceSplashImage(imageUrl)
    }

    /**
     * The record is removed only when the cache directory exists.
     */
    suspend fun clearSplashImages() = withContext(DispatcherProvider.io()) {
        val dir = SplashCache.getCacheDir()
        // delete file
        if (dir.exists()) {
            SettingsStore.removeString(SPLASH_INFO_KEY)
            dir.deleteRecursively()
        }
    }

    /**
     * Returns the file only when the stored path still exists on disk.
     */
    suspend fun getSplashImage(): File? = withContext(DispatcherProvider.io()) {
        val info = readSplashInfo()
        info?.run {
            val file = File(filePath)
            if (file.exists()) {
                return@withContext file
            }
        }
        null
    }

    /**
     * Checks only that a non-empty path is stored, not that the file exists.
     */
    fun hasSplashImage() = readSplashInfo()?.filePath?.isNotEmpty() == true

    fun isCurrentSplashUrl(url: String): Boolean = readSplashInfo()?.url == url
}
