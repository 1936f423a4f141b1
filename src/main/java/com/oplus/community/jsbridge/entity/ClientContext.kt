package com.oplus.community.jsbridge.entity

import android.os.Build
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * What a web page needs to know about the app showing it: the language, the device and the
 * display.
 *
 * @property locale The app's language tag.
 * @property model The device's model.
 * @property osVersion The Android version.
 * @property displayId The display the page shows on.
 */
data class ClientContext(
    @SerializedName("locale")
    val locale: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("osVersion")
    val osVersion: String,
    @SerializedName("displayId")
    val displayId: Int,
) {
    companion object {
        fun generateClientContext(displayId: Int): ClientContext =
            ClientContext(Locale.getDefault().toLanguageTag(), Build.MODEL, Build.VERSION.RELEASE, displayId)
    }
}
