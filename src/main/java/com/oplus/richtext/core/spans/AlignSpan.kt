/*
 * Wraps a paragraph alignment in an AlignmentSpan and exposes it through both getAlignment and
 * getValue; copyValue returns a shallow clone holding the same alignment.
 */
package com.oplus.richtext.core.spans

import android.text.Layout
import android.text.style.AlignmentSpan
import com.dalreren.perftest.ExtendedMarker

/**
 * Alignment span with clone support for copy operations.
 */
class AlignSpan(align: Layout.Alignment) : AlignmentSpan.Standard(align), ExtendedMarker, Cloneable {

    private val align: Layout.Alignment = align

    override fun getAlignment(): Layout.Alignment {
        return align
    }

    override fun clone(): Any {
        return super.clone()
    }

    override fun copyValue(): Any {
        return this.clone()
    }

    /**
     * Reads through the alignment property, which resolves to the getAlignment override above.
     */
    override fun getValue(): Layout.Alignment {
        return alignment
    }
}
