package com.dalreren.perftest

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a vertical list: [space] below every item but the last, and [horizontalMargin] on the
 * left and right of each.
 */
class SpacingItemDecoration(
    private val space: Int,
    private val horizontalMargin: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position == state.itemCount - 1
        outRect.set(horizontalMargin, 0, horizontalMargin, if (last) 0 else space)
    }
}
