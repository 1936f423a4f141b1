package com.dalreren.perftest

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.oplus.community.resources.R

/** The highlighter of an article's text (`text-highlight-active`). */
class HighlightSpan : CharacterStyle(), PriorityItem, Cloneable {
    override val priority: Int = 6
    override fun copyValue(): Any = clone()
    public override fun clone(): Any = super.clone()
    override fun updateDrawState(tp: TextPaint) {
        tp.bgColor = ContextCompat.getColor(AppComponent.instance.context, R.color.color_primary) and 0x33FFFFFF
    }
}

/** A topic named in the text (`<a data-type="topic">`), shown in the link colour; [getValue] is its id. */
class TopicSpan(private val value: String) : CharacterStyle(), PriorityItem, Cloneable {
    override val priority: Int = 8
    override fun getValue(): Any = value
    override fun copyValue(): Any = clone()
    public override fun clone(): Any = super.clone()
    override fun updateDrawState(tp: TextPaint) {
        tp.color = ContextCompat.getColor(AppComponent.instance.context, R.color.color_primary)
    }
}

/** A file named in the text (`<a data-type="file">`), shown in the link colour; [getValue] is its id. */
class FileSpan(private val value: String) : CharacterStyle(), PriorityItem, Cloneable {
    override val priority: Int = 8
    override fun getValue(): Any = value
    override fun copyValue(): Any = clone()
    public override fun clone(): Any = super.clone()
    override fun updateDrawState(tp: TextPaint) {
        tp.color = ContextCompat.getColor(AppComponent.instance.context, R.color.color_primary)
    }
}

/** A span that adds a class to the text's `<span>` when written as HTML. */
interface AttributeSpan {
    fun getAttribute(): String
}

/** Where a `<clickable>` tag opened, while [ClickableTagHandler] reads it. */
class ClickableMark

/** The text of a `<clickable>` tag: a tap runs [onClick]. */
class ClickableTextSpan(private val onClick: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = onClick()
}

/** Base of the formatters of the editor's HTML tags. */
abstract class BaseFormatter
