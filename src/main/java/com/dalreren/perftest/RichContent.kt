/*
 * Models the pieces of a rich-text post as a sealed hierarchy: images, text (including line breaks
 * and stickers), embeds split into in-station items and YouTube links, a hidden-content marker,
 * and style-only entries. Each piece gives a plain-text form through toDisplayText, and most keep
 * the list-item styles that getAttrs returns. Factory methods in companion objects take a mixed
 * list of StyleSpan2 values and keep only the ListItemStyle entries plus, for some types, the
 * first AlignmentStyle. Images carry either an id-based form or a data-value form, which
 * getSpannedText turns into at most one of two value types.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ClickableSpan
import com.oplus.community.resources.R

/**
 * 富文本内容：图片、文本、嵌入内容、隐藏内容提示，以及仅携带列表样式的内容
 */
sealed class RichContent {

    /**
     * Returns the plain text a piece contributes; here embeds, the hidden-content marker and
     * style-only content give an empty string, and images give a fixed string resource.
     */
    abstract fun toDisplayText(context: Context): String

    /**
     * Defaults to null, which the hidden-content marker and a directly built EmbedContent keep;
     * the other subclasses return their stored list-item styles.
     */
    open fun getAttrs(): List<SpanAttributes.ListItemStyle>? = null

    /**
     *  ImageContent图片内容，TextContent文本内容，HiddenContentPrompt隐藏内容
     */
    class ImageContent private constructor(
        private val imageId: Long?,
        private val dataType: String?,
        private val dataValue: String?,
        private val reduce: Boolean?,
        private val src: String?,
        private val width: Int?,
        private val height: Int?,
        private val sourceWidth: Int?,
        private val sourceHeight: Int?,
        private val liAttrs: List<SpanAttributes.ListItemStyle>,
        private val layoutStyle: AlignmentStyle?,
    ) : RichContent() {
        /**
         * Images contribute a fixed string resource rather than any of their own fields.
         */
        override fun toDisplayText(context: Context): String {
            return context.getString(R.string.nova_community_quote_image)
        }

        /**
         * Value form of an image referenced by data type and value rather than a numeric id;
         * equals and hashCode cover all three fields, so equal instances match in sets and maps.
         */
        class NewFormatImage(val dataType: String, val dataValue: String, val reduce: Boolean) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NewFormatImage) return false

                if (dataType != other.dataType) return false
                if (dataValue != other.dataValue) return false
                if (reduce != other.reduce) return false

                return true
            }

            override fun hashCode(): Int {
                // Uses the usual 31-multiplier over exactly the fields equals compares, so equal
                // objects always hash alike.
                var result = dataType.hashCode()
                result = 31 * result + dataValue.hashCode()
                result = 31 * result + reduce.hashCode()
                return result
            }

            override fun toString(): String {
                return "NewFormat(dataType=$dataType, dataValue=$dataValue, reduce=$reduce)"
            }


        }

        /**
         * Value form of an image known by numeric id, with displayed and source dimensions; all
         * seven fields take part in equals and hashCode, and a null src hashes as 0.
         */
        class OldFormatImage(
            val imageId: Long,
            private val dataType: String,
            val src: String?,
            private val width: Int,
            private val height: Int,
            val sourceWidth: Int,
            val sourceHeight: Int
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OldFormatImage) return false

                if (imageId != other.imageId) return false
                if (dataType != other.dataType) return false
                if (src != other.src) return false
                if (width != other.width) return false
                if (height != other.height) return false
                if (sourceWidth != other.sourceWidth) return false
                if (sourceHeight != other.sourceHeight) return false

                return true
            }

            override fun hashCode(): Int {
                var result = imageId.hashCode()
                result = 31 * result + dataType.hashCode()
                result = 31 * result + (src?.hashCode() ?: 0)
                result = 31 * result + width.hashCode()
                result = 31 * result + height.hashCode()
                result = 31 * result + sourceWidth.hashCode()
                result = 31 * result + sourceHeight.hashCode()
                return result
            }

            override fun toString(): String {
                return "OldFormat(imageId=$imageId, dataType=$dataType, src=$src, width=$width, height=$height, sourceWidth=$sourceWidth, sourceHeight=$sourceHeight)"
            }
        }

        /**
         * Turns the stored nullable fields into at most one value object: an id gives the old
         * form, else a data value gives the new form, else both halves are null. A missing type
         * falls back to "file", missing sizes to 0 and a missing reduce to false. Example: imageId
         * 7 with width null yields OldFormatImage(7, "file", src, 0, …) and a null second half
         * even when dataValue is set.
         */
        fun getSpannedText(): Pair<OldFormatImage?, NewFormatImage?> {
            return Pair(
                imageId?.let {
                    OldFormatImage(
                        imageId,
                        dataType ?: "file",
                        src,
                        width ?: 0,
                        height ?: 0,
                        sourceWidth ?: 0,
                        sourceHeight ?: 0
                    )
                },
                if (imageId == null && dataValue != null) NewFormatImage(
                    dataType ?: "file",
                    dataValue,
                    reduce ?: false
                )
                else null
            )
        }

        /**
         * Matches either form: the id's decimal text against dataValue, or the id itself when one
         * is stored; && binds before ||. Example: attachId 42 matches dataValue "42" even with no
         * imageId.
         */
        fun matchesAttachId(attachId: Long): Boolean {
            return attachId.toString() == dataValue || imageId != null && attachId == imageId
        }

        override fun getAttrs(): List<SpanAttributes.ListItemStyle>? {
            return liAttrs
        }

        companion object {
            fun create(
                dataType: String?,
                dataValue: String?,
                reduce: Boolean?,
                styles: List<StyleSpan2>
            ): ImageContent {
                // Builds an image with no id, source or sizes, so getSpannedText can only give the
                // data-value form; of the alignment styles only the first is kept.
                return ImageContent(null, dataType, dataValue, reduce, null, null, null, null, null, styles.filterIsInstance<SpanAttributes.ListItemStyle>(),
                    styles.filterIsInstance<AlignmentStyle>().firstOrNull())
            }

            fun createWithSize(
                imageId: Long?,
                dataType: String?,
                dataValue: String?,
                reduce: Boolean?,
                src: String?,
                width: Int?,
                height: Int?,
                sourceWidth: Int?,
                sourceHeight: Int?,
                styles: List<StyleSpan2>
            ): ImageContent {
                // Passes every field through, so whether getSpannedText yields the id form or the
                // data-value form depends on whether imageId is null.
                return ImageContent(
                    imageId,
                    dataType,
                    dataValue,
                    reduce,
                    src,
                    width,
                    height,
                    sourceWidth,
                    sourceHeight,
                    styles.filterIsInstance<SpanAttributes.ListItemStyle>(),
                    styles.filterIsInstance<AlignmentStyle>().firstOrNull()
                )
            }
        }
    }

    /**
     * Holds the text both as a plain string, which toDisplayText returns, and as a Spanned; the
     * constructor is private, but the class is open so the nested line-break and sticker types can
     * extend it.
     */
    open class TextContent private constructor(
        val text: String,
        val spannedText: Spanned,
        private val liAttrs: List<SpanAttributes.ListItemStyle>,
        private val layoutStyle: AlignmentStyle?
    ) : RichContent() {
        override fun toDisplayText(context: Context): String {
            return text
        }

        override fun getAttrs(): List<SpanAttributes.ListItemStyle>? {
            return liAttrs
        }

        /**
         * Callback taking the context and the clicked span; null means no listener is set.
         */
        private var clickListener: ((context:Context, clickSpan:ClickableSpan) -> Unit)? = null
        /**
         * Replaces any earlier listener; passing null removes it.
         */
        fun setClickListener(block: ((context:Context,clickSpan:ClickableSpan) -> Unit)?) {
            clickListener = block
        }

        companion object {
            fun create(
                text: String,
                spannedText: Spanned,
                styles: List<StyleSpan2>
            ): TextContent {
                return TextContent(
                    text,
                    spannedText,
                    styles.filterIsInstance<SpanAttributes.ListItemStyle>(),
                    styles.filterIsInstance<AlignmentStyle>().firstOrNull()
                )
            }

            /**
             * Wraps plain text in an unstyled Spanned so both text forms hold the same characters.
             */
            fun createFromText(text: String, styles: List<StyleSpan2>): TextContent {
                return create(
                    text, SpannedString.valueOf(text),
                    styles
                )
            }
        }

        /**
         * A single newline piece that keeps list-item styles but never an alignment style, since
         * it passes null to the parent.
         */
        class LineBreakContent private constructor(private val liAttrs: List<SpanAttributes.ListItemStyle>) : TextContent("\n", SpannedString.valueOf("\n"), liAttrs, null) {
            companion object {
                fun create(styles: List<StyleSpan2>): TextContent {
                    // The declared return type is TextContent, so callers handle the line break
                    // through its parent type.
                    return LineBreakContent(styles.filterIsInstance<SpanAttributes.ListItemStyle>())
                }
            }

            override fun getAttrs(): List<SpanAttributes.ListItemStyle>? {
                return liAttrs
            }
        }

        /**
         * 贴纸样式
         */
        class StickerContent private constructor(
            val stickerId: Long,
            val url: String,
            stickerName: String,
            private val liAttrs: List<SpanAttributes.ListItemStyle>
        ) : TextContent(
            "[$stickerName]",
            SpannedString.valueOf("[$stickerName]"),
            liAttrs,
            null
        ) {
            /**
             * The sticker's text form is its name in square brackets in both the string and the
             * Spanned; for example, name "smile" gives "[smile]", so text-only consumers see the
             * bracketed name.
             */
            companion object {
                fun create(
                    stickerId: Long,
                    url: String,
                    stickerName: String,
                    styles: List<StyleSpan2>
                ): TextContent {
                    return StickerContent(
                        stickerId, url, stickerName,
                        styles.filterIsInstance<SpanAttributes.ListItemStyle>()
                    )
                }
            }

            override fun getAttrs(): List<SpanAttributes.ListItemStyle>? {
                return liAttrs
            }
        }
    }

    /**
     * 包含站内内容和 youtube 链接
     */
    open class EmbedContent(
        private val liAttrs: List<SpanAttributes.ListItemStyle>?,
        private val layoutStyle: AlignmentStyle?
    ) : RichContent() {
        /**
         * Embeds contribute no text, whatever their kind or enabled state.
         */
        override fun toDisplayText(context:Context):String {
            return ""
        }

        /**
         * 是否可用，默认可用
         */
        var enabled:Boolean = true

        companion object {
            /**
             * Chooses the subclass from dataType: "file", null or empty gives an in-station embed
             * keeping dataValue as given; any other type gives a YouTube embed, with a null
             * dataValue turned into an empty link. Example: dataType "video" with dataValue null
             * yields YouTubeContent("", "video", …).
             */
            fun create(
                dataType: String?,
                dataValue: String?,
                styles: List<StyleSpan2>
            ): EmbedContent {
                val attrs: List<SpanAttributes.ListItemStyle> =
                    styles.filterIsInstance<SpanAttributes.ListItemStyle>()
                val align: AlignmentStyle? = styles.filterIsInstance<AlignmentStyle>().firstOrNull()
                if (dataType == "file" || dataType.isNullOrEmpty()) {
                    return InStationContent(dataValue, attrs, align)
                }
                return YouTubeContent(dataValue ?: "", dataType, attrs, align)
            }
        }

        /**
         * Embed identified by a nullable dataValue; equality covers the value, list styles and
         * alignment, and null fields hash as 0.
         */
        class InStationContent(
            val dataValue: String?,
            private val liAttrs: List<SpanAttributes.ListItemStyle>?,
            private val layoutStyle: AlignmentStyle?
        ) : EmbedContent(liAttrs, layoutStyle) {
            override fun getAttrs(): List<SpanAttributes.ListItemStyle>? {
                return liAttrs
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is InStationContent) return false

                if (dataValue != other.dataValue) return false
                if (liAttrs != other.liAttrs) return false
                if (layoutStyle != other.layoutStyle) return false

                return true
            }

            override fun hashCode(): Int {
                var result = dataValue?.hashCode() ?: 0
                result = 31 * result + (liAttrs?.hashCode() ?: 0)
                result = 31 * result + (layoutStyle?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "InStation(dataValue=$dataValue, liAttrs=$liAttrs, layoutStyle=$layoutStyle)"
            }
        }

        /**
         * Embed holding a link and the data type that selected it; all four fields take part in
         * equals and hashCode, and the enabled flag is left out.
         */
        class YouTubeContent(
            val videoLink: String,
            val dataType: String?,
            private val liAttrs: List<SpanAttributes.ListItemStyle>?,
            private val layoutStyle: AlignmentStyle?
        ) : EmbedContent(liAttrs, layoutStyle) {

            override fun getAttrs(): List<SpanAttributes.ListItemStyle>? {
                return liAttrs
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is YouTubeContent) return false

                if (videoLink != other.videoLink) return false
                if (dataType != other.dataType) return false
                if (liAttrs != other.liAttrs) return false
                if (layoutStyle != other.layoutStyle) return false

                return true
            }

            override fun hashCode(): Int {
                var result = videoLink.hashCode()
                result = 31 * result + (dataType?.hashCode() ?: 0)
                result = 31 * result + (liAttrs?.hashCode() ?: 0)
                result = 31 * result + (layoutStyle?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "YouTube(videoLink=$videoLink, dataType=$dataType, liAttrs=$liAttrs, layoutStyle=$layoutStyle)"
            }
        }
    }

    /**
     * Single shared marker for hidden content; as a data object it has value equality and a
     * readable toString, and it contributes no text or list styles.
     */
    data object HiddenContentPrompt : RichContent() {
        override fun toDisplayText(context: Context): String {
            return ""
        }
    }

    /**
     * 仅携带列表样式的内容
     */
    class AttributedContent private constructor(private val liAttrs: List<SpanAttributes.ListItemStyle>) : RichContent() {
        /**
         * Style-only pieces contribute no text; only their list-item styles matter.
         */
        override fun toDisplayText(context: Context): String {
            return ""
        }

        override fun getAttrs(): List<SpanAttributes.ListItemStyle>? {
            return liAttrs
        }

        companion object {
            /**
             * Drops every style except list-item styles, including any alignment style.
             */
            fun create(styles: List<StyleSpan2>): AttributedContent {
                return AttributedContent(styles.filterIsInstance<SpanAttributes.ListItemStyle>())
            }
        }
    }
}
