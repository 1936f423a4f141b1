/*
 * Sets horizontal gaps between grid cells, but only for items supplied by a FullSpanAdapterItem
 * adapter inside a ConcatAdapter. Any other layout manager, adapter or item falls back to the
 * default offsets.
 */
package com.dalreren.perftest

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        if (layoutManager !is GridLayoutManager) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as? ConcatAdapter
        val pair = adapter?.getWrappedAdapterAndPosition(position)
        if (pair?.first !is FullSpanAdapterItem) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        val spanCount = layoutManager.spanCount
        // The column comes from the item's position within its wrapped adapter, so each item is
        // assumed to fill one span.
        val spanIndex = pair.second % spanCount
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Example with spacing 12 and 3 spans: column 0 gets 0/8, column 1 gets 4/4, column 2 gets
        // 8/0. Each inner gap therefore totals 12, and the integer division keeps the values
        // whole.
        val leftRatio = spanIndex * spacing / spanCount
        // In right-to-left layouts the two sides are swapped, so the first column still sits flush
        // against the start edge.
        if (isRtl) {
            outRect.right = leftRatio
        } else {
            outRect.left = leftRatio
        }
        val rightRatio = spacing - (spanIndex + 1) * spacing / spanCount
        if (isRtl) {
            outRect.left = rightRatio
        } else {
            outRect.right = rightRatio
        }
    }
}
