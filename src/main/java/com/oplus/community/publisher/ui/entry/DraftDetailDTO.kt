package com.oplus.community.publisher.ui.entry

import com.google.gson.annotations.SerializedName
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.PollOption

/**
 * A draft as the server keeps it: what the publisher saved, with its id and time.
 *
 * @property id The draft's id.
 * @property threadId The thread the draft edits, -1 for a new thread.
 * @property type The kind of thread (1 article, 2 moment, 4 poll).
 * @property subject The title.
 * @property content The text.
 * @property hiddenContent The text shown only to some readers.
 * @property hiddenType Who sees the hidden text (2 and 3 hide it).
 * @property circleInfo The circle the thread goes to.
 * @property attachments The thread's media.
 * @property cover The article's cover.
 * @property topics The thread's topics.
 * @property options A poll's options.
 * @property mtime When the draft was saved, in milliseconds.
 */
data class DraftDetailDTO(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName(value = "threadId", alternate = ["tid"])
    val threadId: Long = -1,
    @SerializedName("type")
    val type: Int = 2,
    @SerializedName("subject")
    val subject: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("hideContent")
    val hiddenContent: String? = null,
    @SerializedName("hiddenType")
    val hiddenType: Int = 0,
    @SerializedName(value = "circleInfo", alternate = ["circleBasicInfo"])
    val circleInfo: CircleInfoDTO? = null,
    @SerializedName(value = "attachments", alternate = ["attachmentList"])
    val attachments: List<AttachmentInfoDTO>? = null,
    @SerializedName(value = "cover", alternate = ["coverInfo"])
    val cover: AttachmentInfoDTO? = null,
    @SerializedName("topics")
    val topics: List<TopicItem>? = null,
    @SerializedName("options")
    val options: List<PollOption>? = null,
    @SerializedName("mtime")
    val mtime: Long = 0,
) {
    /** The same as [id]. */
    val draftId: Long
        get() = id

    /** The same as [type]. */
    val draftType: Int
        get() = type
}
