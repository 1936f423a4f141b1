/*
 * Renders italic through the standard StyleSpan drawing, adding priority 2 and a copyValue that
 * returns a shallow clone, so the copy keeps the same style value.
 */
package com.oplus.richtext.core.spans

import android.graphics.Typeface
import android.text.style.StyleSpan
import com.dalreren.perftest.CloneableValue
import com.dalreren.perftest.PriorityItem

/**
 * Italic style span with clone support for copy operations.
 */
class ItalicStyleSpan @JvmOverloads constructor(style: Int = Typeface.ITALIC) : StyleSpan(style),
    PriorityItem,
    CloneableValue, Cloneable {
    override val priority: Int = 2

    override fun clone(): Any {
        return super.clone()
    }

    override fun copyValue(): Any {
        return this.clone()
    }

    override fun getValue(): Any? {
        return super<CloneableValue>.getValue()
    }
}
