/*
 * Supplies the community's URL whitelist and pulls video ids out of YouTube links.
 */
package com.dalreren.perftest

import android.net.Uri
import java.util.regex.Pattern

/**
 * The [EnvironmentSettings] of the community's sites.
 */
object ServerSettingsProvider : EnvironmentSettings {

    /**
     * Read afresh from the active environment on each access, so a switch of environment takes
     * effect at once, and null patterns are dropped.
     */
    override val urlPatterns: List<Pattern>
        get() = NetworkEnvironment.getActiveEnvironment().whitelistPatterns.filterNotNull()

    private val youtubeHosts = setOf("youtube.com", "www.youtube.com", "m.youtube.com", "youtu.be", "www.youtu.be")

    override fun parseYoutubeVideoId(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val uri = Uri.parse(url)
        val host = uri.host?.lowercase() ?: return null
        if (host !in youtubeHosts) return null
        val segments = uri.pathSegments
        // youtu.be/abc and youtube.com/embed/abc both give abc, and youtube.com/watch?v=xyz gives
        // xyz, while an empty id becomes null.
        val id = when {
            host.endsWith("youtu.be") -> segments.firstOrNull()
            segments.firstOrNull() in setOf("embed", "shorts", "live", "v") -> segments.getOrNull(1)
            else -> uri.getQueryParameter("v")
        }
        return id?.takeIf { it.isNotEmpty() }
    }
}
