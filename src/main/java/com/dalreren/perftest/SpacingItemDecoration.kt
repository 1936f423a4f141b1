package com.dalreren.perftest

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a vertical list: [space] below every item but the last row ([spanCount] items, one
 * unless set), and [horizontalMargin] on the left and right of each.
 */
class SpacingItemDecoration(
    private var space: Int,
    private val horizontalMargin: Int,
) : RecyclerView.ItemDecoration() {

    private var spanCount = 1

    /** The explore feed's form: [contentVerticalSpacing] dp below each item, no side margin. */
    constructor(context: Context, contentVerticalSpacing: Int) : this(dpToPx(context, contentVerticalSpacing.toFloat()), 0)

    fun setSpanCount(count: Int): SpacingItemDecoration = apply { spanCount = count }

    fun setSpacing(vertical: Int): SpacingItemDecoration = apply {
        this.space = vertical
    }

    private var dividerColor: Int? = null
    private var edgeRows = 0

    /** A gap of [height] px below each row, painted in colour resource [colorRes]. */
    fun withDivider(colorRes: Int, height: Int): SpacingItemDecoration = apply {
        dividerColor = colorRes
        space = height
    }

    /** The same gap above the first [rows] rows as well. */
    fun withEdgeOffset(rows: Int): SpacingItemDecoration = apply { edgeRows = rows }

    override fun onDraw(c: android.graphics.Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val color = dividerColor ?: return
        val paint = android.graphics.Paint().apply { this.color = androidx.core.content.ContextCompat.getColor(parent.context, color) }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + space).toFloat(), paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position >= state.itemCount - spanCount
        outRect.set(horizontalMargin, if (position in 0 until edgeRows) space else 0, horizontalMargin, if (last) 0 else space)
    }
}
