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

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position >= state.itemCount - spanCount
        outRect.set(horizontalMargin, 0, horizontalMargin, if (last) 0 else space)
    }
}
