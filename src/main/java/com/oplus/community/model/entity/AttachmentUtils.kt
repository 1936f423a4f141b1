package com.oplus.community.model.entity

/**
 * Helpers over lists of attachment models.
 */
object AttachmentUtils {

    /**
     * A model with no medium behind it (its Uri is empty): the "add" cell of a picker.
     */
    fun emptyAttachment(): AttachmentUiModel =
        AttachmentUiModel(LocalAttachmentInfo.create(null, null, null, 0, 0))

    /**
     * The attachments to preview: the server's where uploaded, else ones pointing at the local
     * copies.
     */
    fun toInfoDtos(models: List<AttachmentUiModel>): List<AttachmentInfoDTO> =
        models.map { it.attachmentInfo ?: it.localAttachmentInfo.toAttachmentInfoDTO() }
}
