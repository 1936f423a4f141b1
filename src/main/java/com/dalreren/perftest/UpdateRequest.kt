package com.dalreren.perftest

import com.google.gson.annotations.SerializedName
import com.oplus.community.common.entity.AttachmentBody
import com.oplus.community.model.entity.ExtendBody

/**
 * The body that changes a thread (an article or a moment): /ugc/api/thread/v6/update/long and
 * /ugc/api/thread/v2/update/short. Built from the publisher's PostParams by [PostRequestMapper].
 *
 * @property id The thread changed.
 * @property circleId The thread's circle.
 * @property subject The title.
 * @property content The text (rich text as the publisher writes it).
 * @property hiddenContent The text only some readers see, or null.
 * @property readPermission Who may read the hidden text.
 * @property attachments The media of the text.
 * @property hiddenAttachments The media of the hidden text.
 * @property extends Linked media (videos) of the text.
 * @property hiddenExtends Linked media of the hidden text.
 * @property topicIds The thread's topics.
 * @property coverAttachmentId The article's cover, or null.
 * @property aigcType Whether (and how) the content was made with AI help.
 */
data class UpdateRequest(
    @SerializedName("id") val id: Long,
    @SerializedName("circleId") val circleId: Long? = null,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("content") val content: String = "",
    @SerializedName("hiddenContent") val hiddenContent: String? = null,
    @SerializedName("readPermission") val readPermission: Int = 0,
    @SerializedName("attachments") val attachments: List<AttachmentBody>? = null,
    @SerializedName("hiddenAttachments") val hiddenAttachments: List<AttachmentBody>? = null,
    @SerializedName("extends") val extends: List<ExtendBody>? = null,
    @SerializedName("hiddenExtends") val hiddenExtends: List<ExtendBody>? = null,
    @SerializedName("topicIds") val topicIds: List<String>? = null,
    @SerializedName("coverAttachmentId") val coverAttachmentId: Long? = null,
    @SerializedName("aigcType") val aigcType: Int = 0,
)
