/*
 * Colors text through ForegroundColorSpan and keeps its own copy of the color plus a normal flag;
 * getValue returns both as a Pair, and copyValue returns a shallow clone.
 */
package com.oplus.richtext.core.spans

import android.text.style.ForegroundColorSpan
import com.dalreren.perftest.ColorFormatter
import com.dalreren.perftest.PriorityItem

/**
 * Foreground color span with clone support for copy operations.
 */
class TextForegroundColorSpan(
    color: Int,
    isNormal: Boolean = false,
) : ForegroundColorSpan(color),PriorityItem, Cloneable {
    override val priority: Int = 4

    private var color: Int = color
    private var normal: Boolean = isNormal

    fun getColor(): Int = color

    val isNormal: Boolean get() = normal
    val colorHexString: String?
        /**
         * Returns the color as a formatted string.
         */
        get() {
            return ColorFormatter.toHexString(this.color)
        }

    override fun clone(): Any {
        return super.clone()
    }

    override fun copyValue(): Any {
        return this.clone()
    }

    override fun getValue(): Any {
        // For color 0xFFFF0000 built with the default isNormal, this yields Pair(0xFFFF0000,
        // false).
        return Pair(color, normal)
    }
}
