package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * An uploaded attachment as a post refers to it.
 *
 * @property id The id of the attachment.
 * @property type The kind of the attachment (1 image, 3 video, 5 live photo).
 */
data class AttachmentBody(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: Int = 1,
)
