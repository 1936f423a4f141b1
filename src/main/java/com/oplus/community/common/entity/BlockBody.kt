package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A request to hide a piece of content from the signed-in user.
 *
 * @property type The kind of the content: a [ContentType] code.
 * @property id The id of the content.
 */
data class BlockBody(
    @SerializedName("type")
    val type: Int,
    @SerializedName("id")
    val id: Long,
)
