package com.dalreren.perftest

import android.content.Context
import com.oplus.community.webview.bean.CacheVersion
import com.oplus.community.webview.net.entity.CacheInfo
import java.io.File

object WebCacheManager {

    /**
     * Reading either file before setup throws UninitializedPropertyAccessException.
     */
    lateinit var cacheFile: File
    lateinit var downloadDir: File

    fun setup(context: Context) {
        cacheFile = File(context.cacheDir, "WebCache${File.separator}cache")
        downloadDir = File(context.cacheDir, "WebCache${File.separator}download")
        // mkdirs also creates the shared WebCache parent, and its result is ignored.
        cacheFile.mkdirs()
        downloadDir.mkdirs()
    }

}

/**
 * The folder this bundle is unpacked into: named after its key, under [WebCacheManager.cacheFile].
 */
fun CacheInfo.localFile(): File = File(WebCacheManager.cacheFile, key.replace('/', '_'))

/**
 * The record of this bundle once it is unpacked.
 */
fun CacheInfo.toCacheVersion(): CacheVersion = CacheVersion(key, md5, localFile().path)

/**
 * True unless [versions] already hold this bundle's key with the same archive (MD5).
 */
fun CacheInfo.needsDownload(versions: List<CacheVersion>?): Boolean =
    versions?.none { it.key == key && it.md5 == md5 } ?: true
