package com.dalreren.perftest

import com.oplus.community.common.db.bean.ArticleDraftsBean
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.publisher.ui.entry.DraftDetailDTO

/**
 * A draft (from the server, or kept on the device) as the publisher opens it: the body it was
 * saved with, and its thread, rows and topics.
 */
object DraftDtoMapper {

    /** The body [dto] was saved with, to tell later whether the user changed anything. */
    fun toInfo(dto: DraftDetailDTO): DraftDetailBody = DraftDetailBody(
        id = dto.id,
        threadId = dto.threadId,
        type = dto.type,
        circleId = dto.circleInfo?.id,
        subject = dto.subject,
        content = dto.content.orEmpty(),
        hiddenContent = dto.hiddenContent,
        attachments = dto.attachments?.let { JsonParser.toJson(it) },
        topicIds = dto.topics?.map { it.id },
        coverAttachmentId = dto.cover?.attachId,
    )

    /** The thread [dto] edits (-1 for a new one), and its rows and topics. */
    fun toItems(dto: DraftDetailDTO): Pair<Long, Pair<MutableList<BaseCommentItem>, List<TopicItem>?>> =
        dto.threadId to (ThreadItemBuilder.rows(dto.type, dto.circleInfo, dto.subject, dto.content, dto.attachments) to dto.topics)

    /** A draft kept on the device, read back as the server sends drafts ([PublishDraftHelper]). */
    fun fromLocal(bean: ArticleDraftsBean): DraftDetailDTO {
        val body = JsonParser.fromJson(bean.content, DraftDetailBody::class.java)
        return DraftDetailDTO(
            threadId = body.threadId,
            type = body.type,
            subject = body.subject,
            content = body.content,
            circleInfo = body.circleId?.let { CircleInfoDTO.createWithId(it) },
            attachments = JsonParser.parseList(body.attachments, AttachmentInfoDTO::class.java),
            cover = bean.cover?.let { JsonParser.fromJson(it, AttachmentInfoDTO::class.java) },
            topics = JsonParser.parseList(bean.topics, TopicItem::class.java),
        )
    }
}
