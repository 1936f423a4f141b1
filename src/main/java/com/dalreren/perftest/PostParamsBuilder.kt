package com.dalreren.perftest

import android.text.Html
import com.oplus.community.common.entity.AttachmentBody
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.publisher.ui.entry.ThreadsCoverInfo

/**
 * Turns what the publisher's editor holds into the [PostParams] a publish or an update sends: the
 * title, the text blocks as HTML (read back with [HtmlUtils.fromHtml]), the uploaded images and
 * videos, the circle, the topics and the cover.
 */
object PostParamsBuilder {

    private const val TYPE_IMAGE = 1
    private const val TYPE_VIDEO = 3

    /**
     * @param publishMode The kind of thread (ThreadLoadParams.TYPE_*), sent as its article type.
     * @param contents The editor's rows in order; blank text blocks are left out.
     * @param topics The chosen topics, or null.
     * @param coverInfo The chosen cover, sent once it is uploaded.
     */
    fun build(
        publishMode: Int,
        contents: List<ItemContent>,
        topics: List<TopicItem>?,
        coverInfo: ThreadsCoverInfo?,
    ): PostParams {
        val title = contents.firstNotNullOfOrNull { it as? TitleItem }?.text?.toString()?.trim()
        // An article's rows go through the rich-text serializer: its styles, lists, links and images in place.
        val content = if (publishMode == ThreadLoadParams.TYPE_ARTICLE) ArticleRichTextFormatter.serializeItems(contents,
            ArticleRichTextFormatter.ContentFormatType.DELIVER, ArticleRichTextFormatter.VideoFormatType.VideoFormatPresent)
        else contents.mapNotNull { (it as? TextItem)?.text }
            .filter { it.isNotBlank() }
            .joinToString("") { Html.toHtml(it, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE) }
        // An article's images are rows of their own; a moment's (and a shared-in image) are the grid's.
        val attachments = contents.flatMap { (it as? ArticleImageModel)?.attachmentModels ?: listOfNotNull((it as? ImageAttachmentItem)?.attachment) }
            .mapNotNull { model ->
                val id = model.attachmentInfo?.attachId ?: return@mapNotNull null
                AttachmentBody(id, if (model.isVideo) TYPE_VIDEO else TYPE_IMAGE)
            }
        return PostParams(
            circleJoinedDTO = contents.firstNotNullOfOrNull { (it as? CircleItem)?.circleInfo },
            articleType = publishMode,
            title = title?.ifEmpty { null },
            content = content,
            attachmentList = attachments.ifEmpty { null },
            topicList = topics,
            coverAttachmentId = coverInfo?.coverAttachment?.attachmentInfo?.attachId,
            pollOptionListForPost = contents.filterIsInstance<EditablePollItem>()
                .map { PollOptionBody(it.text.toString().trim(), it.image?.attachmentInfo?.attachId, it.index) }
                .ifEmpty { null },
            pollDuration = contents.firstNotNullOfOrNull { (it as? TimerContent)?.getDays() } ?: 0,
        )
    }
}
