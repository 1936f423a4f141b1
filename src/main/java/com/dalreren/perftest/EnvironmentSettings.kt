package com.dalreren.perftest

import java.util.regex.Pattern

/**
 * Site rules of an environment that depend on the links its content uses.
 */
interface EnvironmentSettings {

    /**
     * The YouTube video id of [url] (a watch, short, embed or youtu.be link), or null.
     */
    fun parseYoutubeVideoId(url: String?): String?

    /**
     * The id a player loads for the video link [url].
     */
    fun resolveUrl(url: String?): String? = parseYoutubeVideoId(url)

    /**
     * The links the app's web pages may open when the server sends no list of its own.
     */
    val urlPatterns: List<Pattern>

    /**
     * The account settings' FAQ page: the stage address of the active environment.
     */
    fun getStageUrl(): String = NetworkEnvironment.getStageUrl()

    /**
     * The account settings' deletion page: the host address of the active environment.
     */
    fun getHostUrl(): String = NetworkEnvironment.getHostUrl()
}
