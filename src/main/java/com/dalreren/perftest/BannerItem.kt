package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * A slide of the explore page's banner.
 *
 * @property id The id of the slide.
 * @property type What the slide shows (1 a thread, 2 a web page).
 * @property content What the slide shows: its id, title and image.
 * @property url Where tapping the slide leads.
 * @property destination What tapping leads to, for analytics.
 * @property threadId The thread the slide shows, 0 for none.
 */
data class BannerItem(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("content")
    val content: Content = Content(),
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("destination")
    val destination: String? = null,
    @SerializedName("threadId")
    val threadId: Long = 0,
) {
    /**
     * What a slide shows.
     */
    data class Content(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("image")
        val image: String? = null,
    )
}

/** A banner of the explore page; the same as [BannerItem]. */
typealias ExploreBannerData = BannerItem
