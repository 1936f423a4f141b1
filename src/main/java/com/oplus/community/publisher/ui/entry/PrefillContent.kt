package com.oplus.community.publisher.ui.entry

import com.google.gson.annotations.SerializedName
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.AttachmentInfoDTO

/**
 * Content an operator prepared for a post (a campaign template): the publisher starts with it.
 *
 * @property circleId The circle to post in.
 * @property circleName That circle's name.
 * @property text The text the post starts with.
 * @property attachments The media the post starts with.
 * @property topics The topics the post starts with.
 */
data class PrefillContent(
    @SerializedName("circleId")
    val circleId: Long = -1,
    @SerializedName("circleName")
    val circleName: String? = null,
    @SerializedName(value = "text", alternate = ["content"])
    val text: String? = null,
    @SerializedName("attachments")
    val attachments: List<AttachmentInfoDTO>? = null,
    @SerializedName("topics")
    val topics: List<Topic>? = null,
) {
    /**
     * A topic of the template.
     *
     * @property id The topic's id.
     * @property name The topic's name.
     */
    data class Topic(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("name")
        val name: String? = null,
    ) {
        fun toTopicItem(): TopicItem = TopicItem(id = id, name = name)
    }
}
