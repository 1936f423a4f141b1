package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A web page's request to open an address.
 *
 * @property url The address to open.
 */
data class JsLinkData(
    @SerializedName("url")
    val url: String? = null,
)
