package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A web page's request to show or hide the search entry of the home page.
 *
 * @property show Whether the search entry is shown.
 */
data class JsHomeSearchData(
    @SerializedName("show")
    val show: Boolean = false,
)
