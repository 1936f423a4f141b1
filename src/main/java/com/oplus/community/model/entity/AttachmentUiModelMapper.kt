package com.oplus.community.model.entity

/**
 * Turns local media into the models the publisher shows.
 */
object AttachmentUiModelMapper {

    fun toUiModel(info: LocalAttachmentInfo): AttachmentUiModel = AttachmentUiModel(info)

    /**
     * A medium's model; with no medium, an empty one that shows the placeholder.
     */
    fun map(info: LocalAttachmentInfo?): AttachmentUiModel =
        info?.let { toUiModel(it) } ?: AttachmentUtils.emptyAttachment()
}

fun LocalAttachmentInfo.toAttachmentUiModel(): AttachmentUiModel = AttachmentUiModelMapper.toUiModel(this)
