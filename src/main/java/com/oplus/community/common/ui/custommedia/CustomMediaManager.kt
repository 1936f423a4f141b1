package com.oplus.community.common.ui.custommedia

import android.app.Application
import com.dalreren.perftest.HttpProxyCacheServer

/**
 * The video players' media source: the addresses they play go through the app's video cache
 * (attached by the application at start-up).
 */
class CustomMediaManager private constructor() {

    var application: Application? = null
        private set

    private var cacheServer: HttpProxyCacheServer? = null

    /** The hosts of the transcoded media that drafts name. */
    val mediaHosts = mutableSetOf<String>()

    fun attach(application: Application, cacheServer: HttpProxyCacheServer) {
        this.application = application
        this.cacheServer = cacheServer
    }

    /** The address a player should open for [url]: its cached copy when there is one. */
    fun playableUrl(url: String): String = cacheServer?.getProxyUrl(url) ?: url

    fun addHost(host: String) {
        mediaHosts.add(host)
    }

    companion object {
        private val instance = CustomMediaManager()

        @JvmStatic
        fun get(): CustomMediaManager = instance

        @JvmStatic
        fun getInstance(): CustomMediaManager = instance
    }
}

/** The draft helpers' name for the media manager. */
typealias CustomMediaCache = CustomMediaManager
