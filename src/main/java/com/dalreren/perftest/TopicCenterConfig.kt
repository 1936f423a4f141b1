package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The head of the topic centre: its cover and texts.
 *
 * @property title The title of the topic centre.
 * @property description The text under the title.
 * @property cover The cover image.
 */
data class TopicCenterConfig(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
)

/** The name the topic repository gives the topic centre's head. */
typealias TopicCategoryInfo = TopicCenterConfig
