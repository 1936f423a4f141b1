/*
 * Keeps downloaded web page bundles in step with a server list and answers whether a URL is served
 * from them. An in-memory map from key to CacheVersion is mirrored to a JSON file named
 * last-cache-info inside WebCacheManager.cacheFile. doUpdateH5CacheFiles reads that file, deletes
 * directories of entries it will not keep, downloads and unzips the rest, and records each kept or
 * unzipped entry through saveCacheInfos. getCacheVersion and hasCache match a URL against the
 * map's keys, and enqueueUpdateWorker schedules UpdateCacheWorker on WorkManager.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.oplus.community.webview.UpdateCacheWorker
import com.oplus.community.webview.bean.CacheVersion
import com.oplus.community.webview.net.entity.CacheInfo
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source

object WebViewCache {
    /**
     * Concurrent map shared by lookups and updates, keyed by CacheVersion.key; entries are added
     * only through saveCacheInfos.
     */
    private val cacheVersions = ConcurrentHashMap<String, CacheVersion>()

    /**
     * Yields null when the file does not exist, so callers treat a first run as having no old
     * entries.
     */
    private suspend fun readLocalCacheInfo(): List<CacheVersion>? = withContext(Dispatchers.IO) {
        val cacheInfo = File(WebCacheManager.cacheFile, "last-cache-info")
        if (cacheInfo.exists()) {
            JsonParser.parseList(cacheInfo.source().use { it.buffer().readUtf8() }, CacheVersion::class.java)
        } else {
            null
        }
    }

    /**
     * Merges by key, so a later entry replaces an earlier one with the same key, then rewrites the
     * file with every map value, not just the new ones; if toJson returns null the file is left
     * unchanged.
     */
    @Synchronized
    fun saveCacheInfos(cacheInfos: List<CacheInfo>) {
        cacheVersions.putAll(cacheInfos.map {
            it.toCacheVersion()
        }.associateBy { it.key })
        JsonParser.toJson(cacheVersions.values)?.also {
            File(WebCacheManager.cacheFile, "last-cache-info").sink().buffer().use { s ->
                s.writeUtf8(it)
            }
        }
    }

    /**
     * Recreates the directory after deleting it so later writes into it still have a parent.
     */
    @Synchronized
    fun clearLocalCache() {
        WebCacheManager.cacheFile.deleteRecursively()
        WebCacheManager.cacheFile.mkdirs()
        cacheVersions.clear()
    }

    suspend fun doUpdateH5CacheFiles(
        repository: CacheInfoApi,
        cacheInfos: List<CacheInfo>,
    ): Boolean {
        // An empty server list means nothing should stay cached.
        if (cacheInfos.isEmpty()) {
            clearLocalCache()
            return true
        }
        val oldCacheInfo = readLocalCacheInfo()
        val updateCaches = mutableListOf<CacheInfo>()
        val newCaches = mutableListOf<CacheInfo>()
        for (cacheInfo in cacheInfos) {
            if (cacheInfo.needsDownload(oldCacheInfo)) {
                updateCaches.add(cacheInfo)
            } else {
                newCaches.add(cacheInfo)
            }
        }

        // Old entries whose key is not among the kept ones lose their directory and map entry;
        // this includes keys queued for download, so lookups stop matching them until their
        // download succeeds.
        oldCacheInfo?.filter { version ->
            newCaches.find { version.key == it.key } == null
        }?.forEach {
            WebViewCache.removeOutdatedCaches(it)
            cacheVersions.remove(it.key)
        }

        // Saving kept entries first means they stay recorded even if every download below fails.
        saveCacheInfos(newCaches)

        var status = true

        val updateUrls = mutableListOf<CacheInfo>()

        for (cacheInfo in updateCaches) {
            val downloader = CacheDownloader(repository)
            val path = downloader.download(cacheInfo.url, cacheInfo.md5)
            if (path != null) {
                val localFile = cacheInfo.localFile()
                // Clearing the target first keeps files from an older bundle out of the new one.
                if (localFile.exists()) {
                    localFile.deleteRecursively()
                }
                val unzip = FileUtil.unzip(path, localFile)
                if (unzip) {
                    updateUrls.add(cacheInfo)
                }
                // One failure turns the result false but the loop goes on; with three entries
                // where the second fails to unzip, the first and third are still recorded.
                status = unzip and status
                // The downloaded archive is deleted whether or not unzipping worked.
                path.delete()
            } else {
                status = false
            }
        }
        saveCacheInfos(updateUrls)
        return status
    }

    fun enqueueUpdateWorker(context: Context) {
        // The worker waits for a connected network and a 500 ms delay, and retries back off
        // exponentially from 10 seconds.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val webViewWork =
            OneTimeWorkRequestBuilder<UpdateCacheWorker>()
                .setConstraints(constraints)
                .setInitialDelay(500, TimeUnit.MILLISECONDS)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    Duration.ofMillis(10000)
                )
                .build()

        WorkManager.getInstance(context).enqueue(webViewWork)
    }

    fun getCacheVersion(url: String): CacheVersion? {
        return findCacheVersion(url, cacheVersions)
    }

    fun findCacheVersion(url: String, cacheMap: Map<String, CacheVersion>): CacheVersion? {
        return matchDomain(url, cacheMap.keys)?.let { cacheMap[it] }
    }

    fun hasCache(url: String?): Boolean {
        return matchesCache(url, cacheVersions)
    }

    /**
     * A key matches when its domain equals the URL host and either both paths are empty or the URL
     * path starts with the key path; host with path /h5/page matches key path /h5, and an empty
     * key path matches any non-null path.
     */
    fun matchesCache(url: String?, cacheMap: Map<String, CacheVersion>): Boolean {
        if (cacheMap.isEmpty()) return false
        if (url.isNullOrEmpty()) return false
        for (key in cacheMap.keys) {
            with(Uri.parse(url)) {
                if (keyDomain(key) != host) {
                    // Leaves only the with block, moving on to the next key.
                    return@with
                }
                if (path.isNullOrEmpty() && keyPath(key).isNullOrEmpty()) {
                    return true
                }
                path?.run {
                    if (startsWith(keyPath(key).orEmpty())) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Runs the recursive delete on the IO dispatcher; the caller ignores the result.
     */
    private suspend fun removeOutdatedCaches(cacheVersion: CacheVersion): Boolean =
        withContext(Dispatchers.IO) {
            cacheVersion.dir.deleteRecursively()
        }
}
