package com.oplus.community.model.entity.ocs

import com.dalreren.perftest.OssAttachment
import com.google.gson.annotations.SerializedName
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.model.entity.OLiveInfo

/**
 * An image stored in the object storage: where it ended up, and once the community server knows
 * it, the id of its attachment.
 *
 * @property url The URL the image is served from.
 * @property fileName The object's name.
 * @property fileSize The number of bytes sent.
 * @property width The image's width in pixels.
 * @property height The image's height in pixels.
 */
class ImageResult(
    @SerializedName("url")
    val url: String,
    @SerializedName("fileName")
    val fileName: String,
    @SerializedName("fileSize")
    val fileSize: Long,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
) {
    /** The medium this image was uploaded from. */
    @SerializedName("localAttachmentInfo")
    var localAttachmentInfo: LocalAttachmentInfo? = null

    /** The id of the attachment the community server made of it. */
    @SerializedName("attachmentId")
    var attachmentId: Long? = null

    @SerializedName("oliveInfo")
    var oliveInfo: OLiveInfo? = null

    /**
     * What the community server is told of the stored image; a live photo (with [olive]) is
     * type 5, a plain image type 1.
     */
    fun convertToImageResult(olive: OLiveInfo?): OssAttachment {
        oliveInfo = olive
        return OssAttachment(fileName, fileSize, if (olive != null) 5 else 1, url, width, height)
    }

    fun toAttachmentInfo(): AttachmentInfoDTO =
        AttachmentInfoDTO(
            attachId = attachmentId ?: -1,
            filename = fileName,
            type = if (oliveInfo != null) 5 else 1,
            url = url,
            sourceWidth = width,
            sourceHeight = height,
            fileSize = fileSize,
            motionPhotoInfo = oliveInfo,
        )
}
