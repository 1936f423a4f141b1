package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

/**
 * The body that saves a thread as a draft on the server (/ugc/api/draft/thread/v2/add). The
 * media, linked media and poll options travel as the JSON strings the publisher keeps them in.
 * The editor keeps the body it last saved or loaded to tell whether the user changed anything
 * ([isSameAs]).
 *
 * @property id The draft, or null for a new one.
 * @property threadId The thread the draft edits, -1 for a new thread.
 * @property type The kind of thread (1 article, 2 moment, 4 poll).
 * @property circleId The circle, or null.
 * @property subject The title.
 * @property content The text.
 * @property hiddenContent The hidden text, or null.
 * @property readPermission Who may read the hidden text.
 * @property attachments The media, as JSON.
 * @property extends The linked media, as JSON.
 * @property options The poll's options, as JSON.
 * @property duration For how many days the poll runs.
 * @property topicIds The thread's topics.
 * @property coverAttachmentId The article's cover, or null.
 */
data class DraftDetailBody(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("threadId") val threadId: Long = -1L,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("circleId") val circleId: Long? = null,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("content") val content: String = "",
    @SerializedName("hiddenContent") val hiddenContent: String? = null,
    @SerializedName("readPermission") val readPermission: Int = 0,
    @SerializedName("attachments") val attachments: String? = null,
    @SerializedName("extends") val extends: String? = null,
    @SerializedName("options") val options: String? = null,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("topicIds") val topicIds: List<String>? = null,
    @SerializedName("coverAttachmentId") val coverAttachmentId: Long? = null,
) {
    /**
     * Whether [other] holds the same draft content: everything but the draft's id is equal.
     * A null [other] is never the same.
     */
    fun isSameAs(other: DraftDetailBody?): Boolean = other != null && copy(id = null) == other.copy(id = null)
}
