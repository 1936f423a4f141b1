package com.dalreren.perftest

import java.io.File

/**
 * Where the downloaded splash images are kept: "splash" in the app's cache directory.
 */
object SplashCache {
    fun getCacheDir(): File = File(AppComponent.instance.context.cacheDir, "splash")
}
