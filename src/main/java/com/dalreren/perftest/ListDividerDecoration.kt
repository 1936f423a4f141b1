/*
 * Draws a divider after rows of a RecyclerView. getItemOffsets reserves size pixels below each row
 * that hasDivider accepts, or to its right when the list is horizontal. onDraw paints a rect of
 * that thickness into the gap, inset at both ends. Each setter returns the decoration, so calls
 * chain.
 */
package com.dalreren.perftest

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A line between the rows of a list ([orientation] 1: vertical, 0: horizontal), none after the
 * first [setSkipStart] rows or the last [setSkipEnd] ones.
 */
class ListDividerDecoration(private val context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    private val density = context.resources.displayMetrics.density
    /**
     * The default colour is black at alpha 0x1F, about 12 percent opacity.
     */
    private val paint = Paint().apply { color = 0x1F000000 }
    /**
     * One dp rounded down but never below one pixel: a density of 2.75 gives 2, and 0.75 gives 1.
     */
    private var size = density.toInt().coerceAtLeast(1)
    private var inset = 0
    private var skipStart = 0
    private var skipEnd = 0

    /**
     * Type (or mode) 1 insets the line 16dp from the list's sides; any other type spans it.
     */
    fun setDividerType(type: Int) = apply { inset = if (type == 1) (16 * density).toInt() else 0 }

    fun setDividerMode(mode: Int) = setDividerType(mode)

    fun withMode(mode: Int) = setDividerType(mode)

    /**
     * The line's thickness, [span] dp.
     */
    fun setSpan(span: Int) = apply { size = (span * density).toInt() }

    /**
     * Unlike setSpan, this size is taken in raw pixels, not dp.
     */
    fun setColor(@ColorRes colorRes: Int, size: Int) = apply {
        paint.color = ContextCompat.getColor(context, colorRes)
        this.size = size
    }

    fun setSkipStart(count: Int) = apply { skipStart = count }

    fun setSkipEnd(count: Int) = apply { skipEnd = count }

    fun setOffset(count: Int) = setSkipStart(count)

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // A row gets a line only when its position is known, is at least skipStart and is below
        // count - skipEnd - 1, so the last row never has one. With 10 rows, skipStart 1 and
        // skipEnd 2, rows 1 to 6 get lines. Without an adapter the count is 0, so no row gets a
        // line.
        return position != RecyclerView.NO_POSITION && position >= skipStart && position < count - skipEnd - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(parent, view)) return
        // Any orientation other than RecyclerView.VERTICAL (1) is treated as horizontal.
        if (orientation == RecyclerView.VERTICAL) outRect.bottom = size else outRect.right = size
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are visited, so lines are painted for laid-out rows only.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            if (orientation == RecyclerView.VERTICAL) {
                val top = child.bottom.toFloat()
                // Starts at the child's layout bottom, inside the gap reserved above, and runs
                // between the padded sides less the inset.
                canvas.drawRect((parent.paddingLeft + inset).toFloat(), top, (parent.width - parent.paddingRight - inset).toFloat(), top + size, paint)
            } else {
                val left = child.right.toFloat()
                canvas.drawRect(left, (parent.paddingTop + inset).toFloat(), left + size, (parent.height - parent.paddingBottom - inset).toFloat(), paint)
            }
        }
    }
}

/**
 * The name the notification list gives [ListDividerDecoration].
 */
typealias DividerDecoration = ListDividerDecoration
