package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentUiModel

/**
 * Instances come only from create; isVideo and hasAttachment stay true even when attachment is
 * null.
 */
class VideoAttachmentItem private constructor(
    val attachment: AttachmentUiModel?,
    val videoFlag: String?,
    val liInfos: List<ItemContent.LiInfo>?,
) : ItemContent() {

    override val attachmentModel: AttachmentUiModel?
        get() = attachment

    override val isVideo = true
    override val hasAttachment = true

    companion object {
        fun create(
            attachment: AttachmentUiModel? = null,
            videoFlag: String?,
            liInfos: List<ItemContent.LiInfo>? = null
        ) = VideoAttachmentItem(attachment, videoFlag, liInfos)
    }
}
