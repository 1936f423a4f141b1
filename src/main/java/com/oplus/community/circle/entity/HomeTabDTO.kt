package com.oplus.community.circle.entity

import com.dalreren.perftest.AppComponent
import com.google.gson.annotations.SerializedName
import com.oplus.community.circle.R

/**
 * A tab of the home page. The first two are the app's own (the explore feed and the feed of the
 * user's circles); the server may add web tabs after them.
 *
 * @property type [TYPE_EXPLORE], [TYPE_CIRCLES] or [TYPE_WEB].
 * @property name The name shown on the tab.
 * @property url The page a web tab shows.
 * @property sortOrder Where the server wants the tab, smallest first.
 */
data class HomeTabDTO(
    @SerializedName("type")
    val type: Int = TYPE_WEB,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("sortOrder")
    val sortOrder: Int = 0,
) {
    /** Whether the tab is one of the app's own, which cannot be removed. */
    @Transient
    var isFixed: Boolean = false

    /** Whether the user kept the tab. */
    @Transient
    var selected: Boolean = false

    /** Whether the toolbar shows over this tab (a web tab may hide it). */
    @Transient
    var isVisible: Boolean = true

    companion object {
        const val TYPE_EXPLORE = 1
        const val TYPE_CIRCLES = 2
        const val TYPE_WEB = 3
        /** The followed users' updates ([com.dalreren.perftest.FollowedEventFragment]). */
        const val TYPE_FOLLOWING = 4

        fun createFirstTab(): HomeTabDTO =
            HomeTabDTO(TYPE_EXPLORE, AppComponent.instance.context.getString(R.string.home_tab_explore))

        fun createSecondTab(): HomeTabDTO =
            HomeTabDTO(TYPE_CIRCLES, AppComponent.instance.context.getString(R.string.home_tab_circles))
    }
}
