package com.dalreren.perftest

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.LocalAttachmentInfo

/**
 * Between an article's contents ([RichContent]) and the rows of its content list ([ItemContent]):
 * [toListItems] makes the rows a thread shows, the `from*` calls turn the editor's rows back into
 * contents. The map handed along keeps, by level, the list the items written so far belong to.
 */
object RichContentConverter {

    /**
     * The rows of [contents]: text blocks, images and videos matched with the thread's
     * [attachmentList] (by id when [isCompareById], else by id or address), linked videos, and the
     * hidden part's mark. Contents that only carry list styles make no row.
     */
    fun toListItems(
        contents: List<RichContent>,
        threadType: Int,
        isCompareById: Boolean,
        attachmentList: List<AttachmentUiModel>?,
    ): List<ItemContent> = contents.mapNotNull { content ->
        val liInfos = content.getAttrs()?.takeIf { it.isNotEmpty() }?.map { toLiInfo(it) }
        when (content) {
            is RichContent.TextContent -> TextItem(SpannableStringBuilder(content.spannedText), editable = false, disableLongClick = false)
            is RichContent.ImageContent -> findImage(content, isCompareById, attachmentList)?.let {
                ImageAttachmentItem(it, liInfos, editable = false, isReduced = content.getSpannedText().second?.reduce == true)
            }
            is RichContent.EmbedContent.InStationContent -> attachmentList
                ?.firstOrNull { it.attachmentInfo?.attachId?.toString() == content.dataValue }
                ?.let { AttachmentListItem.create(it, liInfos) }
            is RichContent.EmbedContent.YouTubeContent -> VideoAttachmentItem.create(
                AttachmentUiModel(LocalAttachmentInfo.fromUrl(content.videoLink), AttachmentInfoDTO(null, null, 4, content.videoLink, 0, 0)),
                content.dataType, liInfos,
            )
            is RichContent.HiddenContentPrompt -> EmptyTextItem()
            else -> null
        }
    }

    private fun findImage(content: RichContent.ImageContent, isCompareById: Boolean, attachments: List<AttachmentUiModel>?): AttachmentUiModel? {
        val byId = attachments?.firstOrNull { model -> model.attachmentInfo?.attachId?.let { content.matchesAttachId(it) } == true }
        if (byId != null || isCompareById) return byId
        val old = content.getSpannedText().first ?: return null
        return attachments?.firstOrNull { it.attachmentInfo?.url == old.src }
            ?: old.src?.let { AttachmentUiModel.fromAttachment(AttachmentInfoDTO(old.imageId, null, 2, it, old.sourceWidth, old.sourceHeight)) }
    }

    private fun toLiInfo(style: SpanAttributes.ListItemStyle) = ItemContent.LiInfo(
        if (style.isOrdered()) ItemContent.LiInfo.TYPE_NUMBER else ItemContent.LiInfo.TYPE_BULLET,
        style.getLevel() - 1, style.nonNullNumber,
    )

    /** The list styles of a row's [liInfos], each item joined to its level's list in [lists]. */
    private fun toStyles(liInfos: List<ItemContent.LiInfo>?, lists: LinkedHashMap<Int, SpanAttributes>): List<StyleSpan2> =
        liInfos.orEmpty().map { info -> listItem(info.isOrdered(), info.level + 1, info.index, lists) }

    private fun listItem(ordered: Boolean, level: Int, number: Int, lists: LinkedHashMap<Int, SpanAttributes>): SpanAttributes.ListItemStyle {
        val current = lists[level] as? SpanAttributes.StyleContainer<*>
        val list = current?.takeIf { it.isOrdered() == ordered }
            ?: (if (ordered) SpanAttributes.OrderedList(number) else SpanAttributes.BulletList()).also {
                it.applyGroupLevel(level)
                lists[level] = it
            }
        return SpanAttributes.ListItemStyle(list, level, number)
    }

    /**
     * [spanned] as contents: its paragraphs, those with a list marker span each an item of its own,
     * the others joined in runs.
     */
    fun fromSpanned(spanned: Spanned, lists: LinkedHashMap<Int, SpanAttributes>): List<RichContent> {
        val result = mutableListOf<RichContent>()
        var runStart = -1
        var start = 0
        fun closeRun(end: Int) {
            if (runStart >= 0 && end > runStart) {
                val part = spanned.subSequence(runStart, end) as Spanned
                result += RichContent.TextContent.create(part.toString(), part, emptyList())
            }
            runStart = -1
        }
        while (start < spanned.length) {
            val end = spanned.indexOf('\n', start).let { if (it < 0) spanned.length else it }
            val ordered = spanned.getSpans(start, end, OrderedListSpan::class.java).firstOrNull()
            val bullet = spanned.getSpans(start, end, UnorderedListSpan::class.java).firstOrNull()
            if (ordered == null && bullet == null) {
                if (runStart < 0) runStart = start
                lists.clear()
            } else {
                closeRun(if (start > 0) start - 1 else start)
                val part = spanned.subSequence(start, end) as Spanned
                val item = listItem(ordered != null, 1, ordered?.number ?: 1, lists)
                result += RichContent.TextContent.create(part.toString(), part, listOf(item))
            }
            start = end + 1
        }
        closeRun(spanned.length)
        return result
    }

    fun fromTextItem(item: TextItem, lists: LinkedHashMap<Int, SpanAttributes>): List<RichContent>? =
        item.text?.let { fromSpanned(it, lists) }

    /** An uploaded image as its attachment's id; one not uploaded yet has none to write. */
    fun fromImageItem(
        item: ImageAttachmentItem,
        lists: LinkedHashMap<Int, SpanAttributes>,
        formatType: ArticleRichTextFormatter.ContentFormatType,
    ): RichContent? {
        val id = item.attachment?.attachmentInfo?.attachId ?: return null
        return RichContent.ImageContent.create("file", id.toString(), item.isReduced, toStyles(item.liInfos, lists))
    }

    /** The topics go with the thread's topic ids, not in its HTML. */
    fun fromTopicLabelItem(item: TopicLabelItem, lists: LinkedHashMap<Int, SpanAttributes>): RichContent =
        RichContent.AttributedContent.create(emptyList())

    fun fromAttachmentListItem(
        item: AttachmentListItem,
        lists: LinkedHashMap<Int, SpanAttributes>,
        formatType: ArticleRichTextFormatter.ContentFormatType,
    ): RichContent.EmbedContent? {
        val id = item.attachment?.attachmentInfo?.attachId ?: return null
        return RichContent.EmbedContent.create("file", id.toString(), toStyles(item.liInfos, lists))
    }

    fun fromVideoItem(item: VideoAttachmentItem, lists: LinkedHashMap<Int, SpanAttributes>): RichContent.EmbedContent? {
        val link = item.attachment?.localAttachmentInfo?.url ?: return null
        return RichContent.EmbedContent.create(item.videoFlag ?: "youtube", link, toStyles(item.liInfos, lists))
    }
}

/** The content list's topic labels row. */
typealias TopicLabelItem = ArticleTopicLabels
