package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CommentDTO

/**
 * Turns the attachments the server sends into the ones the rows show.
 */
object AttachmentMapper {

    /**
     * The attachments of [comment] to show: each with the standard size gears, so the rows load
     * scaled images (local files keep none).
     */
    fun resolveAttachments(comment: CommentDTO, attachments: List<AttachmentInfoDTO>): List<AttachmentInfoDTO> =
        attachments.map { it.withGears() }
}
