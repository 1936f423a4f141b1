package com.oplus.community.jsbridge.bridge

import com.google.gson.annotations.SerializedName

/**
 * What a page asks of the status bar: light (dark icons) or not, the page under it or not.
 */
data class StatusBarInfo(
    @SerializedName("isLight")
    val isLight: Boolean = false,
    @SerializedName("isFullScreen")
    val isFullScreen: Boolean = false,
)
