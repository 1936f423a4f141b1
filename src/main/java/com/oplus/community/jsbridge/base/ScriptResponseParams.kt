package com.oplus.community.jsbridge.base

import com.google.gson.annotations.SerializedName

/**
 * The JSON the page gets back from a bridge call: [code] "Success" with its [data], or "Failure"
 * with the reason in [data].
 */
data class ScriptResponseParams(
    @SerializedName("code")
    val code: String = "Success",
    @SerializedName("msg")
    val msg: String = "success",
    @SerializedName("data")
    val data: Any? = null,
)
