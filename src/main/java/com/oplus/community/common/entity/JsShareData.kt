package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A web page's request to share: a link with its title and text, or an image.
 *
 * @property title The title of what is shared.
 * @property content The text shared along.
 * @property link The link shared.
 * @property url The image: a data URL when [isImage], else its address (shared along with the link).
 * @property isImage Whether an image is shared.
 */
data class JsShareData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("isImage")
    val isImage: Boolean = false,
)
