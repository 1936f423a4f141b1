package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A source the AI assistant drew an answer in the comments from.
 *
 * @property id The id of the reference.
 * @property title The title of the source.
 * @property link Where the answer's text links to.
 * @property sourceName The name of the site the source is on.
 * @property sourceUrl The address of the site.
 */
data class CommentAiAssistReferenceDTO(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("sourceName")
    val sourceName: String? = null,
    @SerializedName("sourceUrl")
    val sourceUrl: String? = null,
) {
    fun getLinkUrl(): String? = link
}
