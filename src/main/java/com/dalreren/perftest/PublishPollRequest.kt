package com.dalreren.perftest

import com.google.gson.annotations.SerializedName
import com.oplus.community.common.entity.AttachmentBody

/**
 * The body that posts a poll (/ugc/api/thread/v4/create/poll). Built by [PostRequestMapper].
 *
 * @property circleId The circle posted in.
 * @property subject The poll's question.
 * @property content The poll's text.
 * @property attachments The media of the text.
 * @property options The poll's options, in order.
 * @property duration For how many days the poll runs.
 * @property topicIds The poll's topics.
 * @property draftId The draft the poll was written in, or null; the server drops it.
 * @property aigcType Whether (and how) the content was made with AI help.
 * @property allowComment Whether others may comment on the poll; [anonymous] whether it is posted anonymously.
 */
data class PublishPollRequest(
    @SerializedName("circleId") val circleId: Long? = null,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("content") val content: String = "",
    @SerializedName("attachments") val attachments: List<AttachmentBody>? = null,
    @SerializedName("options") val options: List<PollOptionBody>? = null,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("topicIds") val topicIds: List<String>? = null,
    @SerializedName("draftId") val draftId: Long? = null,
    @SerializedName("aigcType") val aigcType: Int = 0,
    @SerializedName("allowComment") val allowComment: Boolean = true,
    @SerializedName("anonymous") val anonymous: Boolean = false,
)

/**
 * The body that changes a poll (/ugc/api/thread/v2/update/poll): [PublishPollRequest]'s fields with
 * the poll's [id].
 */
data class UpdatePollRequest(
    @SerializedName("id") val id: Long,
    @SerializedName("circleId") val circleId: Long? = null,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("content") val content: String = "",
    @SerializedName("attachments") val attachments: List<AttachmentBody>? = null,
    @SerializedName("options") val options: List<PollOptionBody>? = null,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("topicIds") val topicIds: List<String>? = null,
    @SerializedName("aigcType") val aigcType: Int = 0,
)
