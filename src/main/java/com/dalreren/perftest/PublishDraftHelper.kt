package com.dalreren.perftest

import com.oplus.community.common.db.bean.ArticleDraftsBean
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfo

/**
 * The publisher's drafts kept on the device (one per user and kind of thread in [ThreadDao]) and
 * the article its preview shows.
 *
 * A draft's content is the JSON of the [DraftDetailBody] a server draft sends (subject, HTML
 * content, circle, attachments as JSON), so both kinds of draft read back the same way; its
 * topics and cover are the JSON of the topic list and of the cover's uploaded attachment.
 */
object PublishDraftHelper {

    suspend fun hasLocalDraft(dao: ThreadDao, userId: Long, articleType: Int): Boolean =
        dao.getDraft(userId, articleType) != null

    suspend fun saveDraft(dao: ThreadDao, draft: ArticleDraftsBean) = dao.saveDraft(draft)

    suspend fun deleteDraft(dao: ThreadDao, request: ThreadLoadRequest) =
        dao.deleteDraft(request.userId, request.articleType)

    fun buildDraftBean(
        userId: Long,
        articleType: Int,
        contents: List<ItemContent>,
        topics: List<TopicItem>?,
        coverInfo: ThreadsCoverInfo?,
    ): ArticleDraftsBean {
        val params = PostParamsBuilder.build(articleType, contents, null, null)
        val body = DraftDetailBody(
            type = articleType,
            circleId = params.circleJoinedDTO?.id,
            subject = params.title,
            content = params.content,
            attachments = attachmentsOf(contents).ifEmpty { null }?.let { JsonParser.toJson(it) },
        )
        return ArticleDraftsBean(
            userId = userId,
            articleType = articleType,
            content = JsonParser.toJson(body),
            topics = topics?.ifEmpty { null }?.let { JsonParser.toJson(it) },
            cover = coverInfo?.coverAttachment?.attachmentInfo?.let { JsonParser.toJson(it) },
        )
    }

    /**
     * The thread as its detail would show it once posted, by [user]: a new thread (id -1) is
     * created now, an edited one keeps its first time and gets [modifyTime].
     */
    fun buildPreviewArticle(
        threadId: Long,
        articleType: Int,
        createTime: Long,
        modifyTime: Long,
        user: UserInfo?,
        contents: List<ItemContent>,
        topics: List<TopicItem>?,
    ): CircleArticle {
        val params = PostParamsBuilder.build(articleType, contents, topics, null)
        return CircleArticle(
            id = threadId,
            type = articleType,
            userInfo = user,
            title = params.title,
            content = params.content,
            attachmentList = attachmentsOf(contents).ifEmpty { null },
            dateline = createTime,
            mTime = modifyTime,
            circle = params.circleJoinedDTO,
            _topicInfo = topics?.ifEmpty { null }?.let { JsonParser.toJson(it) },
            isPreviewArticle = true,
        )
    }

    private fun attachmentsOf(contents: List<ItemContent>) =
        contents.mapNotNull { (it as? ImageAttachmentItem)?.attachment?.attachmentInfo }
}
