/*
 * Computes scrollbar extent, offset and range for a RecyclerView layout from its start and end
 * laid-out children. All three return 0 when the layout has no children, the adapter has no items,
 * or either child is null. Without smooth scrollbars they work in item counts. With smooth
 * scrollbars they estimate pixels by assuming every item has the average size of the laid-out
 * ones.
 */
package com.dalreren.perftest

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

object RecyclerScrollCalculator {

    @JvmStatic
    fun computeItemCount(
        state: RecyclerView.State,
        orientation: OrientationHelper,
        startChild: View?,
        endChild: View?,
        lm: RecyclerView.LayoutManager,
        smoothScrollbarEnabled: Boolean
    ): Int {
        if (lm.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) {
            return 0
        }
        if (!smoothScrollbarEnabled) {
            // Counts the items between the two children inclusive; abs makes the order of the
            // children irrelevant.
            return kotlin.math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1
        }
        val extend = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)
        // Pixel span of the laid-out children, capped at the visible space.
        return kotlin.math.min(orientation.totalSpace, extend)
    }

    @JvmStatic
    fun computeScrollOffset(
        state: RecyclerView.State,
        orientation: OrientationHelper,
        startChild: View?,
        endChild: View?,
        lm: RecyclerView.LayoutManager,
        smoothScrollbarEnabled: Boolean,
        reverseLayout: Boolean
    ): Int {
        if (lm.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) {
            return 0
        }

        val minPosition = kotlin.math.min(lm.getPosition(startChild), lm.getPosition(endChild))
        val maxPosition = kotlin.math.max(lm.getPosition(startChild), lm.getPosition(endChild))
        // In reverse layout the items scrolled past are those after maxPosition: with 100 items
        // and maxPosition 14, 85 items come before.
        val itemsBefore = if (reverseLayout) {
            kotlin.math.max(0, state.itemCount - maxPosition - 1)
        } else {
            kotlin.math.max(0, minPosition)
        }
        if (!smoothScrollbarEnabled) {
            return itemsBefore
        }
        val laidOutArea = kotlin.math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))
        val itemRange = kotlin.math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1
        val avgSizePerRow = laidOutArea.toFloat() / itemRange
        // Example: positions 10 to 14 spanning 600px give 120px per item; with startAfterPadding 0
        // and the start child at -30, the offset is 10*120 + 30 = 1230.
        return (itemsBefore * avgSizePerRow + (orientation.startAfterPadding - orientation.getDecoratedStart(startChild))).roundToInt()
    }

    @JvmStatic
    fun computeScrollRange(
        state: RecyclerView.State,
        orientation: OrientationHelper,
        startChild: View?,
        endChild: View?,
        lm: RecyclerView.LayoutManager,
        smoothScrollbarEnabled: Boolean
    ): Int {
        if (lm.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) {
            return 0
        }
        if (!smoothScrollbarEnabled) {
            // Item-count range, in the same unit as the non-smooth offset and extent.
            return state.itemCount
        }
        val laidOutArea = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(
            startChild
        )
        val laidOutRange =
            kotlin.math.abs(lm.getPosition(startChild) - lm.getPosition(endChild)) + 1
        // Estimates the total length from the average laid-out item: 600px over 5 items, with 100
        // items in total, gives 12000.
        return (laidOutArea.toFloat() / laidOutRange * state.itemCount).toInt()
    }
}
