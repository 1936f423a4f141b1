package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * One extra a web page puts into an intent it starts.
 *
 * @property name The name of the extra.
 * @property value The value as text.
 * @property type How to read [value]: "string", "int", "long", "float" or "double".
 */
data class JsIntentExtra(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("value")
    val value: String = "",
    @SerializedName("type")
    val type: String = "string",
)
