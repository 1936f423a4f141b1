/*
 * Content item for a video attachment that always reports itself as a video with an attachment,
 * even when attachment is null, and exposes that attachment model. Instances come only from
 * create, where attachment and liInfos default to null.
 */
package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentUiModel

class VideoAttachmentItem private constructor(
    val attachment: AttachmentUiModel?,
    val videoFlag: String?,
    val liInfos: List<ItemContent.LiInfo>?,
) : ItemContent() {

    override fun getAttachmentModel(): AttachmentUiModel? = attachment

    override fun isVideo() = true
    override fun hasAttachment() = true

    companion object {
        fun create(
            attachment: AttachmentUiModel? = null,
            videoFlag: String?,
            liInfos: List<ItemContent.LiInfo>? = null
        ) = VideoAttachmentItem(attachment, videoFlag, liInfos)
    }
}
