package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * A small entry tile of the explore page (under the banner).
 *
 * @property id The id of the tile.
 * @property title The tile's text.
 * @property icon The tile's icon.
 * @property link Where tapping the tile leads.
 */
data class SmallBannerItem(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("link")
    val link: String? = null,
) {
    /** The tile's place in its row, from 0. */
    var position: Int = 0
}

/** A small banner of the explore page; the same as [SmallBannerItem]. */
typealias ExploreSmallBannerDTO = SmallBannerItem
