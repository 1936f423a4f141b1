package com.dalreren.perftest

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import java.io.File
import java.net.URLConnection

/**
 * The [RequestInterceptor] of the web page cache: a GET for a page under a kept bundle's key
 * ("host/path") is answered from the bundle's unpacked files ("host/path/a/b" from "a/b" in its
 * folder, a folder from its index.html); anything else goes to the network.
 */
object WebCacheInterceptor : RequestInterceptor {

    override fun interceptRequest(request: WebResourceRequest): WebResourceResponse? =
        if (request.method.equals("GET", ignoreCase = true)) interceptUrl(request.url.toString()) else null

    override fun interceptUrl(url: String): WebResourceResponse? {
        val version = WebViewCache.getCacheVersion(url) ?: return null
        val rest = Uri.parse(url).path.orEmpty().removePrefix(keyPath(version.key).orEmpty()).trim('/')
        if (rest.split('/').any { it == ".." }) return null
        val file = File(version.dir, rest).let { if (it.isDirectory) File(it, "index.html") else it }
        if (!file.isFile) return null
        val mimeType = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        return WebResourceResponse(mimeType, "utf-8", file.inputStream())
    }
}
