package com.oplus.community.common.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.isLargeLayoutConfigured
import com.oplus.community.resources.R.dimen

class SpecialUserLayoutManager(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * getSpacing returns a Float in pixels, so the fraction is kept until the division below.
     */
    companion object SpacingHelper {

        fun getSpacing(context: Context) =
            context.resources.getDimension(dimen.dp_8)
    }

    /**
     * Recalculate the item width. If large layout is configured, the available width is shared by 5 items with 4 spacings.
     * Item Width = (width - padding - spacing * 4) / 5
     * else the item width is fixed to the dp_100
     * @param context Context
     * @return Item width
     */
    private fun calculateItemWidth(context: Context): Int {
        // With a width of 1000, 20 padding on each side and a spacing of 8: (1000 − 40 − 32) / 5 =
        // 185.6, truncated to 185.
        return if (context.isLargeLayoutConfigured()) {
            ((width - paddingLeft - paddingRight - getSpacing(context) * 4) / 5).toInt()
        } else {
            context.resources.getDimensionPixelSize(dimen.dp_100)
        }
    }

    /**
     * Reused on every measure to avoid an allocation per child. calculateItemDecorationsForChild
     * overwrites it each call.
     */
    private val tempDecorRect = Rect()
    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        val itemRecyclerViewLayoutParams = child.layoutParams as RecyclerView.LayoutParams
        calculateItemDecorationsForChild(child, tempDecorRect)
        // Decoration insets count as used space, so the child spec leaves room for them.
        val totalWidthUsed = widthUsed + tempDecorRect.left + tempDecorRect.right
        val totalHeightUsed = heightUsed + tempDecorRect.top + tempDecorRect.bottom
        // Only horizontal lists get the recalculated item width
        val isHorizontal = orientation == RecyclerView.HORIZONTAL

        // In a horizontal list the recalculated width replaces the child's own width. A vertical
        // list keeps the layout params width.
        val widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
            width, widthMode,
            paddingLeft + paddingRight +
                    itemRecyclerViewLayoutParams.leftMargin + itemRecyclerViewLayoutParams.rightMargin +
                    totalWidthUsed, if (isHorizontal) calculateItemWidth(child.context) else itemRecyclerViewLayoutParams.width, canScrollHorizontally()
        )
        val heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
            height, heightMode,
            paddingTop + paddingBottom +
                    itemRecyclerViewLayoutParams.topMargin + itemRecyclerViewLayoutParams.bottomMargin +
                    totalHeightUsed, itemRecyclerViewLayoutParams.height, canScrollVertically()
        )
        child.measure(widthSpec, heightSpec)
    }
}
