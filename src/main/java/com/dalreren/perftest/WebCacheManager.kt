package com.dalreren.perftest

import android.content.Context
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
