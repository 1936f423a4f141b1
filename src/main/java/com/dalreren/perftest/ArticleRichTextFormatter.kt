/*
 * Turns article content strings into rich text and back. Parsing goes through one private builder
 * that enables styles, may attach a click handler, and builds with the app-wide rich text config.
 * The public entry points then export the result as HTML, as paragraph contents or as thread list
 * items. The reverse path turns a styled CharSequence or a list of list items into RichContent and
 * serializes it to a string.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.richtext.core.spans.NormalURLSpan

object ArticleRichTextFormatter {
    /**
     * Passed to the image and attachment converters during serialization. Its comments mark local
     * drafts, web drafts and content delivered to the server.
     */
    enum class ContentFormatType {
        PREVIEW,
        LOCAL_DRAFT,    //本地草稿
        WEB_DRAFT,      //网络草稿
        DELIVER         //发表到服务器
    }

    /**
     * Sealed, so hasVideo can match both cases without an else branch.
     */
    sealed class VideoFormatType {
        object VideoFormatNone : VideoFormatType()//没有视频
        object VideoFormatPresent : VideoFormatType()//有视频
    }

    private fun buildRichText(
        content: String,
        isClick: Boolean,
        clickActionMethod: UserIdCallback?,
        filterStyleState: FilterStyleState?
    ): RichTextDocument {
        val builder = RichTextDocument.builder(content).enableStyles(true)
        // Span clicks are wired only when isClick is true. Otherwise the spans are built without a
        // handler, and taps do nothing here.
        if (isClick) {
            builder.onSpanClick { context, span -> handleSpanClick(clickActionMethod, context, span) }
        }
        return builder.build(AppComponent.instance.richTextConfig(), filterStyleState)
    }

    /**
     * 处理 SpannableString 被点击的回调
     */
    private fun handleSpanClick(
        clickActionMethod: UserIdCallback?,
        context: Context,
        span: ClickableSpan
    ) {
        // Mention spans report their user id to the optional callback, and URL spans open the
        // link. Any other ClickableSpan is ignored.
        if (span is SpanMarker) {
            clickActionMethod?.onUserId(span.userId)
        } else if (span is NormalURLSpan) {
            LinkNavigator.openUrl(context, span.url)
        }
    }

    private fun hasVideo(videoFormatType: VideoFormatType): Boolean {
        return when (videoFormatType) {
            VideoFormatType.VideoFormatNone -> {
                false
            }

            VideoFormatType.VideoFormatPresent -> {
                true
            }

        }
    }

    fun toHtml(
        content: String,
        isClick: Boolean,
        clickActionMethod: UserIdCallback?,
        filterStyleState: FilterStyleState?
    ) = buildRichText(
        content, isClick, clickActionMethod, filterStyleState
    ).toHtml(AppComponent.instance.richTextConfig())

    fun buildParagraphs(
        content: String,
        isClick: Boolean,
        clickActionMethod: UserIdCallback?,
        filterStyleState: FilterStyleState?
    ): List<RichContent> {
        return buildRichText(
            content, isClick, clickActionMethod, filterStyleState
        ).contents()
    }

    /**
     * Parses the same way as buildParagraphs, then turns the contents into list items using
     * threadType, isCompareById and the attachment list.
     */
    fun buildThreadItems(
        threadType: Int,
        isCompareById: Boolean,
        content: String,
        attachmentList: List<AttachmentUiModel>?,
        isClick: Boolean,
        clickActionMethod: UserIdCallback?,
        filterStyleState: FilterStyleState? = null
    ): List<ItemContent> {
        return RichContentConverter.toListItems(
            buildRichText(
                content, isClick, clickActionMethod, filterStyleState
            ).contents(), threadType, isCompareById, attachmentList
        )
    }

    fun serializeSpanned(
        text: CharSequence?,
    ): String {
        // Null or empty plain text maps to null, and a Spanned passes through as is. Other text is
        // wrapped, so the String "ab" becomes a SpannableStringBuilder holding "ab".
        val spanned = when {
            text is Spanned -> text
            text.isNullOrEmpty() -> null
            else -> SpannableStringBuilder(text)
        }
        // Covers both null input and an empty Spanned, which return an empty string without
        // serializing.
        return if (spanned.isNullOrEmpty()) {
            ""
        } else {
            val items = RichContentConverter.fromSpanned(spanned, linkedMapOf())
            RichTextDocument.serialize(items)
        }
    }

    fun serializeItems(
        originalList: List<ItemContent>,
        formatType: ContentFormatType,
        videoFormatType: VideoFormatType,
    ): String {
        val finalList = mutableListOf<RichContent>()
        // One ordered map is shared across all items, so whatever one converter stores there is
        // visible to the converters of later items.
        val listInfoSpan = linkedMapOf<Int, SpanAttributes>()
        for (listItem in originalList) {
            // Item types not listed here are skipped. A text item may yield several contents, and
            // null results from converters are dropped.
            when (listItem) {
                is TextItem -> {
                    RichContentConverter.fromTextItem(listItem, listInfoSpan)
                        ?.let { finalList.addAll(it) }
                }

                is ImageAttachmentItem -> {
                    RichContentConverter.fromImageItem(listItem, listInfoSpan, formatType)
                        ?.let { finalList.add(it) }
                }

                is TopicLabelItem -> {
                    finalList.add(RichContentConverter.fromTopicLabelItem(listItem, listInfoSpan))
                }

                is EmptyTextItem -> {
                    // An empty text item becomes the hidden content prompt rather than being
                    // dropped.
                    finalList.add(RichContent.HiddenContentPrompt)
                }

                is AttachmentListItem -> {
                    RichContentConverter.fromAttachmentListItem(listItem, listInfoSpan, formatType)?.let {
                        // Attachment lists and videos are marked enabled only when videoFormatType
                        // is VideoFormatPresent.
                        it.enabled = hasVideo(videoFormatType)
                        finalList.add(it)
                    }
                }

                is VideoAttachmentItem -> {
                    RichContentConverter.fromVideoItem(listItem, listInfoSpan)?.let {
                        it.enabled = hasVideo(videoFormatType)
                        finalList.add(it)
                    }
                }
            }
        }
        return RichTextDocument.serialize(finalList)
    }
}
