package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A poll option as a draft or a post sends it.
 *
 * @property id The id of an option that exists already; null for a new one.
 * @property text The option's text, if any.
 * @property attachmentId The id of the option's image, if any.
 */
data class DraftPollOptionBody(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("attachmentId")
    val attachmentId: Long? = null,
)
