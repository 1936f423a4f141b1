package com.dalreren.perftest

import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern

/**
 * The community's global settings, as the server sends them and the app caches them (JSON under
 * "global_setting_info"). The getters with defaults live in GlobalSettingInfo.kt.
 */
data class GlobalSetting(
    @SerializedName("switches")
    val switches: Switches? = null,
    @SerializedName("apiUrl")
    val apiUrl: String? = null,
    @SerializedName("webViewUrl")
    val webViewUrl: String? = null,
    @SerializedName("shareUrl")
    val shareUrl: String? = null,
    /** Link templates by kind, e.g. "circle" -> "circle/{id}". */
    @SerializedName("extraMap")
    val extraMap: Map<String, String>? = null,
    @SerializedName("pageSize")
    val pageSize: Int? = null,
    @SerializedName("prefetchCount")
    val prefetchCount: Int? = null,
    @SerializedName("maxCacheSize")
    val maxCacheSize: Int? = null,
    @SerializedName("retryLimit")
    val retryLimit: Int? = null,
    @SerializedName("maxRetryCount")
    val maxRetryCount: Int? = null,
    @SerializedName("maxHistorySize")
    val maxHistorySize: Int? = null,
    @SerializedName("minItemCount")
    val minItemCount: Int? = null,
    @SerializedName("refreshInterval")
    val refreshInterval: Int? = null,
    @SerializedName("maxDepth")
    val maxDepth: Int? = null,
    @SerializedName("maxPageCount")
    val maxPageCount: Int? = null,
    @SerializedName("maxTextLength")
    val maxTextLength: Int? = null,
    /** The most characters a thread may have; 0 for the default. */
    @SerializedName("postLimit")
    val postLimit: Int = 0,
    /** The most characters a reply may have; 0 for the default. */
    @SerializedName("replyLimit")
    val replyLimit: Int = 0,
    @SerializedName("cacheExpireMillis")
    val cacheExpireMillis: Long? = null,
    @SerializedName("requestTimeoutMillis")
    val requestTimeoutMillis: Long? = null,
    /** "1" when videos may be posted. */
    @SerializedName("videoSwitch")
    val videoSwitch: String? = null,
    /** "1" when images may be posted. */
    @SerializedName("imageSwitch")
    val imageSwitch: String? = null,
    /** The sorts the explore feed offers, as JSON (see ExploreSortSwitchDTO). */
    @SerializedName("exploreSortSwitch")
    val exploreSortSwitch: String? = null,
    /** The languages the app offers, as a JSON list (see LanguageInfoDTO). */
    @SerializedName("languageList")
    val languageList: String? = null,
    /** "1" when the pages that ask for it show the global notices. */
    @SerializedName("globalNoticeSwitch")
    val globalNoticeSwitch: String? = null,
    /** Regular expressions of the web addresses the app's JS bridge trusts. */
    @SerializedName("shareLinks")
    val shareLinks: Map<String, String>? = null,
    @SerializedName("urlWhitelist")
    private val urlWhitelistRegex: List<String>? = null,
    /** The legal page of the official groups. */
    @SerializedName("legalUrl")
    val legalUrl: String? = null,
) {
    /** [legalUrl] as the official groups page reads it. */
    fun getAccessToken(): String? = legalUrl

    /** [urlWhitelistRegex] compiled. */
    val urlWhitelist: List<Pattern>?
        get() = urlWhitelistRegex?.map { Pattern.compile(it) }

    /**
     * Two feature switches the server turns on and off.
     */
    data class Switches(
        @SerializedName("firstSwitch")
        val firstSwitch: Boolean = false,
        @SerializedName("secondSwitch")
        val secondSwitch: Boolean = false,
    )
}
