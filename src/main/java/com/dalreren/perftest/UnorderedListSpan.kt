/*
 * Draws a filled bullet in the paragraph's leading margin and reserves gapWidth pixels on each
 * line; clones keep the same gap.
 */
package com.dalreren.perftest

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * A bullet in front of a paragraph.
 */
class UnorderedListSpan(private val gapWidth: Int = ListSpanConfig.gapWidth) :
    LeadingMarginSpan, ParagraphStyleSpan, Cloneable {

    override fun copyValue(): Any = clone()

    public override fun clone(): Any = UnorderedListSpan(gapWidth)

    override fun getLeadingMargin(first: Boolean): Int = gapWidth

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout,
    ) {
        // Only the line where the span starts gets the bullet; later lines just keep the margin.
        if ((text as Spanned).getSpanStart(this) != start) return
        val radius = p.textSize / 8
        val style = p.style
        p.style = Paint.Style.FILL
        // Centered in the gap: with gapWidth 40 and x 0, a left-to-right line puts it at 20.
        val cx = if (dir < 0) x - gapWidth / 2f else x + gapWidth / 2f
        c.drawCircle(cx, (top + bottom) / 2f, radius, p)
        p.style = style
    }
}
