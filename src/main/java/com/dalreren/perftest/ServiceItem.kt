package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * One service shortcut of the profile page, as the server configures it: its title, its icons
 * for light and dark mode, where it leads (an app link, a web link or both) and whether it is
 * flagged as new (newFlag 1).
 */
data class ServiceItem(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("lightIcon")
    val lightIcon: String? = null,
    @SerializedName("darkIcon")
    val darkIcon: String? = null,
    @SerializedName("appUrl")
    val appUrl: String? = null,
    @SerializedName("webUrl")
    val webUrl: String? = null,
    @SerializedName("newFlag")
    val newFlag: Int = 0,
)

/** [ServiceItem] under the name the profile service and repository use. */
typealias ServiceGroup = ServiceItem

/** [ServiceItem] under the name the profile view model uses. */
typealias ServiceGroupItem = ServiceItem
