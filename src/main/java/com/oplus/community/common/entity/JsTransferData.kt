package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A web page's request to save a medium to the device.
 *
 * @property url The address of a remote medium.
 * @property fileName The medium's data (for example a data URL) or file name.
 * @property extra The file name suffix.
 * @property isImage Whether the medium is an image.
 * @property isRemote Whether the medium has to be downloaded from [url].
 */
data class JsTransferData(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName(value = "fileName", alternate = ["data"])
    val fileName: String? = null,
    @SerializedName(value = "extra", alternate = ["suffix"])
    val extra: String? = null,
    @SerializedName("isImage")
    val isImage: Boolean = false,
    @SerializedName("isRemote")
    val isRemote: Boolean = false,
)
