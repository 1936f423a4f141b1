/*
 * Makes text look bold by filling and stroking glyph outlines, and supports duplication through
 * copyValue, which returns a shallow clone of the span.
 */
package com.oplus.richtext.core.spans

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.StyleSpan
import com.dalreren.perftest.CloneableValue
import com.dalreren.perftest.DeviceInfo
import com.dalreren.perftest.PriorityItem

/**
 * Bold style span with clone support for copy operations.
 */
class BoldStyleSpan @JvmOverloads constructor(style: Int = Typeface.BOLD) : StyleSpan(style), PriorityItem, CloneableValue, Cloneable {
    override val priority: Int = 1

    override fun clone(): Any {
        return super.clone()
    }

    override fun copyValue(): Any {
        return this.clone()
    }

    override fun getValue(): Any? {
        return super<CloneableValue>.getValue()
    }

    /**
     * Does not call the StyleSpan drawing, so no bold typeface is applied; the weight comes only
     * from the stroke, which is thinner on compact devices (1.1 versus 1.5).
     */
    override fun updateDrawState(paint: TextPaint) {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = if (DeviceInfo.isCompactDevice()) {
            1.1f
        } else {
            1.5f
        }
    }

}
