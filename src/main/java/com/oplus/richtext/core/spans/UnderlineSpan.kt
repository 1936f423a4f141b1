/*
 * Extends the platform underline span with priority 3, shared with StrikethroughSpan, and a
 * copyValue that returns a shallow clone for duplicating the span.
 */
package com.oplus.richtext.core.spans

import com.dalreren.perftest.CloneableValue
import com.dalreren.perftest.PriorityItem

/**
 * Underline span with clone support for copy operations.
 */
class UnderlineSpan : android.text.style.UnderlineSpan(), PriorityItem, CloneableValue, Cloneable {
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
