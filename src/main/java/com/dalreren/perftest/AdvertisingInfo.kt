package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The banner shown under a thread: a picture leading somewhere.
 *
 * @property id The id of the banner.
 * @property title The banner's title.
 * @property image The banner's picture.
 * @property url Where tapping the banner leads.
 * @property destination What tapping leads to, for analytics.
 */
data class AdvertisingInfo(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("destination")
    val destination: String? = null,
)

/** The article page's name for [AdvertisingInfo]. */
typealias Advertise = AdvertisingInfo
