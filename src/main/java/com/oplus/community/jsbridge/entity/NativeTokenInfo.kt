package com.oplus.community.jsbridge.entity

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's token, handed to a trusted web page.
 *
 * @property accessToken The token the server gave at sign-in.
 * @property id The user's id.
 */
data class NativeTokenInfo(
    @SerializedName("accessToken")
    val accessToken: String? = null,
    @SerializedName("id")
    val id: Long? = null,
)
