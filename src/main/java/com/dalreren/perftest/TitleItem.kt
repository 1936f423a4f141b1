package com.dalreren.perftest

import android.text.SpannableStringBuilder
import com.oplus.community.resources.R

/**
 * A thread's title in the publisher's editor.
 *
 * @property text The title.
 * @property hint What the empty title shows.
 * @property editable Whether the user may change the title (false when an edited thread's title is
 * locked).
 * @property isLongPressEnabled Whether a long press on the title opens the text menu.
 */
class TitleItem(
    var text: CharSequence? = SpannableStringBuilder(),
    var hint: CharSequence? = null,
    var editable: Boolean = true,
    var isLongPressEnabled: Boolean = true,
) : ItemContent() {

    override fun isEditable(): Boolean = editable

    override fun hasContent(): Boolean = !text.isNullOrBlank()

    override fun toString(): String = "TitleItem(text=$text)"

    companion object {
        /** A title holding [text], showing [hint] (by default "Title") while empty. */
        @JvmStatic
        fun newInstance(text: CharSequence? = null, hint: CharSequence? = null): TitleItem =
            TitleItem(
                SpannableStringBuilder(text ?: ""),
                hint ?: AppComponent.instance.context.getString(R.string.nova_community_publisher_article_title_hint),
            )

        /** Same as [newInstance]. */
        @JvmStatic
        fun create(text: CharSequence? = null, hint: CharSequence? = null): TitleItem = newInstance(text, hint)
    }
}
