/*
 * Draws an ordered-list label such as "3." in the leading margin and reserves horizontal room for
 * it. Drawing measures the label, and getLeadingMargin reuses that width but never goes below
 * gapWidth. A suppressed span draws nothing and takes no margin. Copies made through copyValue or
 * clone are rebuilt from the number, gap and suppressed flag only.
 */
package com.dalreren.perftest

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import kotlin.math.max
import kotlin.math.roundToInt

class OrderedListSpan private constructor(
    val number: Int,
    private val gapWidth: Int,
    private val suppressed: Boolean,
) : LeadingMarginSpan, CopyableMarker, Cloneable {

    /**
     * Set on each draw from the label's text width, and 0 until the first draw, so until then the
     * margin is just gapWidth.
     */
    private var measuredWidth = 0f
    private var atStart = true

    var style: SequenceCounter? = null
    var visible: Boolean = true

    constructor(number: Int, startOfLine: Boolean = true) : this(number, ListSpanConfig.gapWidth, false) {
        atStart = startOfLine
    }

    /**
     * Suppresses the label only when the line is empty, is at its end and is not at its start.
     */
    constructor(number: Int, gapWidth: Int, emptyLine: Boolean, start: Boolean, endOfLine: Boolean) :
        this(number, gapWidth, emptyLine && endOfLine && !start)

    override fun copyValue(): Any = clone()

    public override fun clone(): StickyMarker = OrderedListSpan(number, gapWidth, suppressed)

    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseLine: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        l: Layout,
    ) {
        val spanned = text as Spanned
        val spanStart = spanned.getSpanStart(this)
        // Draws only on the line where this span begins, so wrapped lines of the same item get no
        // number.
        if (visible && !suppressed && spanStart == start && atStart) {
            // The Paint is shared with the rest of the layout, so style, alignment and size are
            // saved here and restored after drawing.
            val previousStyle = p.style
            val previousAlignment = p.textAlign
            val previousTextSize = p.textSize
            p.textSize = SpanTextSizeHelper.getTextSizeForRange(spanned, start, end)
            p.style = Paint.Style.FILL
            measuredWidth = p.measureText("$number.")
            // Right-to-left text: align right and put the dot before the number
            if (ListSpanConfig.isRtl()) {
                p.textAlign = Paint.Align.RIGHT
                c.drawText(".$number", x.toFloat(), baseLine.toFloat(), p)
            } else {
                c.drawText("$number.", x.toFloat(), baseLine.toFloat(), p)
            }
            p.style = previousStyle
            p.textAlign = previousAlignment
            p.textSize = previousTextSize
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // Adds 6 px to the label width, so a measured 20.4 gives max(26, gapWidth).
        return when (suppressed) {
            true -> 0
            else -> max((measuredWidth + 6).roundToInt(), gapWidth)
        }
    }
}
