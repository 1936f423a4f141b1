package com.oplus.community.model.entity

import com.google.gson.annotations.SerializedName

/**
 * A linked medium as a post sends it.
 *
 * @property type [ExternalMedia.TYPE_VIDEO] or [ExternalMedia.TYPE_LINK].
 * @property url The medium's address.
 */
data class ExtendBody(
    @SerializedName("type")
    val type: Int,
    @SerializedName("url")
    val url: String,
)
