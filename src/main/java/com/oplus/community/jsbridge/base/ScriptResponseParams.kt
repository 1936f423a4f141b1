package com.oplus.community.jsbridge.base

import com.google.gson.annotations.SerializedName

/**
 * The JSON the page gets back from a bridge call: [code] 0 for success, with its [data].
 */
data class ScriptResponseParams(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "success",
    @SerializedName("data")
    val data: Any? = null,
)
