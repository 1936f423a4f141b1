package com.oplus.community.jsbridge.bridge

import com.google.gson.annotations.SerializedName

/**
 * What a page asks of the browser's toolbar.
 */
data class ToolbarInfo(
    @SerializedName("hideToolbar")
    private val hide: Boolean = false,
) {
    fun hideToolbar(): Boolean = hide
}
