/*
 * A paragraph span whose value is its checked state. A tap never flips this instance; it asks the
 * listener to set the opposite state over the span's range. Clones carry the same drawables and
 * listener.
 */
package com.dalreren.perftest

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.widget.TextView
import kotlin.math.max

/**
 * A checkbox in front of a paragraph: draws the checked or unchecked drawable of [drawables]
 * (checked first) and toggles through [listener] when its margin is tapped.
 */
class CheckBoxSpan(
    private val drawables: Array<Drawable>,
    val isChecked: Boolean,
) : LeadingMarginSpan, ParagraphStyleSpan, TouchableSpan, Cloneable {

    var listener: CheckBoxListener? = null

    override fun getValue(): Any = isChecked

    override fun copyValue(): Any = clone()

    public override fun clone(): Any = CheckBoxSpan(drawables, isChecked).also { it.listener = listener }

    /**
     * The larger of the list gap and the current drawable's width, so the text starts after the
     * box.
     */
    override fun getLeadingMargin(first: Boolean): Int = max(ListSpanConfig.gapWidth, drawable().intrinsicWidth)

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout,
    ) {
        // Drawn once, on the paragraph's first line.
        if ((text as Spanned).getSpanStart(this) != start) return
        val d = drawable()
        // The box fits the line and shrinks to the drawable's height: on a 60 px line, 48 gives
        // 48, and an intrinsic height of -1 gives 60.
        val size = minOf(bottom - top, d.intrinsicHeight.takeIf { it > 0 } ?: (bottom - top))
        // Right to left, x is the margin's right edge, so the box extends leftward from it.
        val left = if (dir < 0) x - size else x
        // Centres the box vertically: 60 px line, 48 px box puts it 6 px below top.
        val y = top + (bottom - top - size) / 2
        d.setBounds(left, y, left + size, y + size)
        d.draw(c)
    }

    override fun onTouch(widget: TextView, spanStart: Int, spanEnd: Int) {
        // Passes the opposite of this span's state over its range.
        listener?.setCheckBox(spanStart, spanEnd, !isChecked)
    }

    private fun drawable(): Drawable = if (isChecked) drawables[0] else drawables[1]
}
