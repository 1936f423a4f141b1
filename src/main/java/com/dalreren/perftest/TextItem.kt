package com.dalreren.perftest

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.oplus.community.resources.R

/**
 * A block of rich text in a thread's content (the publisher's editor and the thread's detail).
 *
 * @property text The text with its spans (mentions, links, stickers); also read as [spanned],
 * [content] and [getTextContent].
 * @property hint What the empty editor shows.
 * @property hasLargeMargin Whether the block keeps a larger margin above it (the first block of an
 * article).
 * @property showPadding Whether the editor keeps its inner padding.
 * @property disableLongClick Whether a long press on the block does nothing (read-only blocks).
 * @property editable Whether the user may change the block.
 */
class TextItem(
    var text: Spannable? = SpannableStringBuilder(),
    var hint: CharSequence? = null,
    var hasLargeMargin: Boolean = false,
    var showPadding: Boolean = true,
    var disableLongClick: Boolean = false,
    var editable: Boolean = true,
) : ItemContent() {

    val spanned: Spanned?
        get() = text

    fun content(): Spannable? = text

    fun getTextContent(): Spanned? = text

    fun hint(): CharSequence? = hint

    fun hasLargeMargin(): Boolean = hasLargeMargin

    fun showPadding(): Boolean = showPadding

    fun disableLongClick(): Boolean = disableLongClick

    override fun isEditable(): Boolean = editable

    /** A block counts as filled when its text is not blank. */
    override fun hasContent(): Boolean = !text.isNullOrBlank()

    override fun toString(): String = "TextItem(text=$text)"

    companion object {
        /** Articles (type 1) ask for the article; other threads for an idea. */
        const val THREAD_TYPE_ARTICLE = 1

        /**
         * A text block holding [text] (a copy, so the caller's text is not changed by editing)
         * and showing [hint] while empty.
         */
        @JvmStatic
        fun newInstance(text: CharSequence? = null, hint: CharSequence? = null): TextItem =
            TextItem(SpannableStringBuilder(text ?: ""), hint)

        /** Same as [newInstance]. */
        @JvmStatic
        fun create(text: CharSequence? = null, hint: CharSequence? = null): TextItem = newInstance(text, hint)

        /**
         * The hint of an empty text block of a thread of [threadType]: "Write your article" for
         * articles (1), "Share your idea" for any other kind.
         */
        @JvmStatic
        fun defaultHint(threadType: Int): String = AppComponent.instance.context.getString(
            if (threadType == THREAD_TYPE_ARTICLE) {
                R.string.nova_community_publisher_article_content_hint
            } else {
                R.string.nova_community_publisher_article_js_ideas_content_hint
            }
        )
    }
}
