/*
 * Each URL maps to a file named by the hex MD5 of the URL's bytes. A fetch writes a .part file and
 * then renames it, so the keyed file exists only once a download has completed. A set of in-flight
 * URLs stops the same URL being queued twice, and one background thread runs the fetches in turn.
 * shutdown stops that thread.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Caches played videos on disk: [getProxyUrl] gives the cached copy of a video once it has been
 * fetched, and the remote address (starting the fetch) until then, so a video replays from the
 * cache.
 */
class HttpProxyCacheServer(context: Context) {

    private val cacheDir = File(context.cacheDir, "video-cache").apply { mkdirs() }
    private val client = OkHttpClient()
    /**
     * With a single thread, fetches run one after another in the order they were asked for.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val fetching = ConcurrentHashMap.newKeySet<String>()

    fun isCached(url: String): Boolean = cacheFile(url).exists()

    fun getProxyUrl(url: String): String {
        val file = cacheFile(url)
        if (file.exists()) {
            return Uri.fromFile(file).toString()
        }
        // add returns false while the URL is already being fetched, so repeated calls queue it
        // only once. Addresses not starting with http are returned unchanged and never fetched.
        if (url.startsWith("http") && fetching.add(url)) {
            executor.execute { fetch(url, file) }
        }
        return url
    }

    fun shutdown() {
        executor.shutdownNow()
    }

    private fun fetch(url: String, file: File) {
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (response.isSuccessful && body != null) {
                    // Writing to a side file before renaming keeps a partial download from being
                    // seen by isCached or getProxyUrl.
                    val part = File(file.path + ".part")
                    part.outputStream().use { out -> body.byteStream().copyTo(out) }
                    part.renameTo(file)
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "caching $url failed", e)
        } finally {
            // The URL is removed on success and failure alike, so a failed URL is fetched again on
            // the next getProxyUrl.
            fetching.remove(url)
        }
    }

    private fun cacheFile(url: String): File {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character file
        // name.
        return File(cacheDir, digest.joinToString("") { "%02x".format(it) })
    }

    private companion object {
        const val TAG = "HttpProxyCacheServer"
    }
}
