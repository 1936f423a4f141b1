package com.oplus.community.jsbridge.entity

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * The device a web page runs on, as the page asks for it.
 *
 * @property brand The device's brand.
 * @property model The device's model.
 * @property osVersion The Android version.
 * @property displayId The display the page shows on.
 * @property topInset The height (px) the page's top is covered by (status bar and toolbar).
 */
data class NativeDeviceInfo(
    @SerializedName("brand")
    val brand: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("osVersion")
    val osVersion: String,
    @SerializedName("displayId")
    val displayId: Int,
    @SerializedName("topInset")
    val topInset: Int,
) {
    companion object {
        fun generateHeaderInfo(displayId: Int, topInset: Int): NativeDeviceInfo =
            NativeDeviceInfo(Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, displayId, topInset)
    }
}
