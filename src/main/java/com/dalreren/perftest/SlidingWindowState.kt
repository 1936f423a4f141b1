/*
 * Keeps an observable index range that is aligned to fixed-size blocks containing the first
 * visible item, widened by extraItemCount on each side. The range is recomputed only when
 * onFirstVisibleItemChanged receives a new index. It is written through a holder created with a
 * structural-equality policy.
 */
package com.dalreren.perftest

/**
 * Tracks a sliding window over a list of items, updating the window
 * as the first visible item changes.
 */
internal class SlidingWindowState(
    firstVisibleItem: Int,
    slidingWindowSize: Int,
    extraItemCount: Int
) : ValueHolder<WindowRange> {

    private val windowSize = slidingWindowSize
    private val extraItemCount = extraItemCount

    private val windowState: MutableValueHolder<WindowRange> = mutableStateOf(
        value = calculateWindow(
            firstVisibleItem = firstVisibleItem,
            slidingWindowSize = slidingWindowSize,
            extraItemCount = extraItemCount
        ),
        policy = structuralEqualityPolicy()
    )

    override val value: WindowRange by windowState
    /**
     * Remembers the last index passed in, so repeated calls with the same index can return early.
     */
    private var firstVisibleIndex = firstVisibleItem

    private fun setWindow(window: WindowRange) {
        windowState.value = window
    }

    fun onFirstVisibleItemChanged(firstVisibleItem: Int) {
        // A new index in the same block still recomputes, but it produces an equal range.
        if (firstVisibleItem == firstVisibleIndex) return
        firstVisibleIndex = firstVisibleItem
        setWindow(
            calculateWindow(
                firstVisibleItem = firstVisibleItem,
                slidingWindowSize = windowSize,
                extraItemCount = extraItemCount
            )
        )
    }

    private companion object {
        private fun calculateWindow(
            firstVisibleItem: Int,
            slidingWindowSize: Int,
            extraItemCount: Int
        ): WindowRange {
            // Example with size 10 and extra 3: index 23 gives block 2, start 20, range 17 to 33.
            // Index 5 gives start 0, so the lower bound is clamped to 0 and the upper bound is 13.
            // A size of 0 makes this division throw.
            val windowIndex = firstVisibleItem / slidingWindowSize
            val windowStart = windowIndex * slidingWindowSize
            return Ranges.create(
                lowerBound = maxOf(windowStart - extraItemCount, 0),
                upperBound = windowStart + slidingWindowSize + extraItemCount
            )
        }
    }
}
