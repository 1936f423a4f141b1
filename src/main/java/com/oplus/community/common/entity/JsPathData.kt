package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A web page's request to open one of the app's own pages.
 *
 * @property path The route of the page.
 * @property extras The extras to pass the page.
 */
data class JsPathData(
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("extras")
    val extras: List<JsIntentExtra>? = null,
)
