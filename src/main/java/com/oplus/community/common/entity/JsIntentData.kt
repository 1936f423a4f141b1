package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A web page's request to start another app's screen.
 *
 * @property action The intent's action.
 * @property category The intent's category.
 * @property packageName The package to start.
 * @property className The activity to start.
 * @property extras The extras to put in.
 */
data class JsIntentData(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("packageName")
    val packageName: String? = null,
    @SerializedName("className")
    val className: String? = null,
    @SerializedName("extras")
    val extras: List<JsIntentExtra>? = null,
)
