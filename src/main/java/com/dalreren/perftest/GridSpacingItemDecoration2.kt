/*
 * Splits a fixed horizontal gap among grid columns so that every column loses the same width. It
 * reads the span index from the GridLayoutManager layout params. Full-span items, positions not
 * yet known and adapters other than SpanAdapter get the default offsets.
 */
package com.dalreren.perftest

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration2(private val spanCount: Int, private val spaceBetweenItem: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val adapter = (parent.adapter as? SpanAdapter) ?: return super.getItemOffsets(outRect, view, parent, state)
        if (spanCount <= 1 || spaceBetweenItem <= 0) return super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return super.getItemOffsets(outRect, view, parent, state)
        val item = adapter.currentList[position]
        val index = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex
        if (item.isFullSpan || index == null) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }
        // With spanCount 3 and a space of 30, index 0 gets left 0 and right 20, index 1 gets 10
        // and 10, and index 2 gets 20 and 0, so each item gives up 20.
        outRect.left = index * spaceBetweenItem / spanCount
        outRect.right = spaceBetweenItem - (index + 1) * spaceBetweenItem / spanCount
    }
}
