/*
 * Extends the platform strikethrough span with priority 3, equal to UnderlineSpan, and a copyValue
 * that returns a shallow clone for duplicating the span.
 */
package com.oplus.richtext.core.spans

import com.dalreren.perftest.CloneableValue
import com.dalreren.perftest.PriorityItem

/**
 * Strikethrough span with clone support for copy operations.
 */
class StrikethroughSpan : android.text.style.StrikethroughSpan(), PriorityItem, CloneableValue, Cloneable {
    override val priority: Int = 3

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
