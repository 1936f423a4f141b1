package com.dalreren.perftest

import com.oplus.community.model.entity.AttachmentInfoDTO

/**
 * A quote that also carries attachments (the quoted comment's images and stickers), which go
 * along with a reply to it.
 */
interface AttachmentQuotable : Quotable {

    val attachments: List<AttachmentInfoDTO>?
}
