package com.oplus.community.model.entity.ocs

import com.dalreren.perftest.OssAttachment
import com.google.gson.annotations.SerializedName
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.LocalAttachmentInfo

/**
 * A video stored in the object storage: where it ended up, and once the community server knows
 * it, the id of its attachment.
 *
 * @property url The URL the video is served from.
 * @property fileName The object's name.
 * @property fileSize The number of bytes sent.
 */
class VideoResult(
    @SerializedName("url")
    val url: String,
    @SerializedName("fileName")
    val fileName: String,
    @SerializedName("fileSize")
    val fileSize: Long,
) {
    /** The medium this video was uploaded from; its size is the video's. */
    @SerializedName("localAttachmentInfo")
    var localAttachmentInfo: LocalAttachmentInfo? = null

    /** The id of the attachment the community server made of it. */
    @SerializedName("attachmentId")
    var attachmentId: Long? = null

    /**
     * What the community server is told of the stored video (type 3).
     */
    fun toOssAttachment(): OssAttachment =
        OssAttachment(
            fileName,
            fileSize,
            3,
            url,
            localAttachmentInfo?.width ?: 0,
            localAttachmentInfo?.height ?: 0,
        )

    fun toAttachmentInfo(): AttachmentInfoDTO =
        AttachmentInfoDTO(
            attachId = attachmentId ?: -1,
            filename = fileName,
            type = 3,
            url = url,
            sourceWidth = localAttachmentInfo?.width ?: 0,
            sourceHeight = localAttachmentInfo?.height ?: 0,
            fileSize = fileSize,
        )
}
