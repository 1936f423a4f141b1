package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

data class ExploreTabInfo(
    @SerializedName("image")
    private val iconUrl: String? = null,

    @SerializedName("imageDarkMode")
    private val iconDarkUrl: String? = null,

    @SerializedName("title")
    val name: String? = null,

    @SerializedName("needLogin")
    val needLogin: Boolean = false,

    @SerializedName("link")
    val link: String? = null,

    var totalCount: Int = 0
) {
    /**
     * Picks the dark-mode URL in night mode, otherwise the normal URL; either may be null.
     */
    val icon: String?
        get() = if (ThemeUtils.isNightMode(AppComponent.instance.context)) iconDarkUrl else iconUrl
}

/** The name the explore feed gives a tab. */
typealias TabItem = ExploreTabInfo

/** How many tabs the row shows (the same value as [ExploreTabInfo.totalCount]). */
var ExploreTabInfo.tabCount: Int
    get() = totalCount
    set(value) {
        totalCount = value
    }

/** The tab's text (the same as [ExploreTabInfo.name]). */
val ExploreTabInfo.title: String?
    get() = name

/** How many tabs share the row's width (its [ExploreTabInfo.tabCount]). */
fun ExploreTabInfo.spanCount(): Int = totalCount

/** The same as [spanCount] (the scrolling tab row's form). */
fun ExploreTabInfo.getColumnCount(): Int = spanCount()
