/*
 * Adapts a LazyListState to LazyCollectionInfo for collection semantics. Counts, padding and
 * viewport come from the state's layoutInfo, and scroll positions are estimated by
 * ScrollPositionUtils from the first visible item and its offset. scrollToItem forwards to the
 * state, and each method reads the state when it is called.
 */
package com.dalreren.perftest

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.CollectionInfo

/**
 * Creates [LazyCollectionInfo] from [LazyListState].
 */
fun createCollectionSemantics(
    listState: LazyListState,
    isVertical: Boolean,
): LazyCollectionInfo = object : LazyCollectionInfo {

    // derivedStateOf caches the count and changes only when totalItemsCount does.
    private val itemCount by derivedStateOf {
        listState.layoutInfo.totalItemsCount
    }

    override fun contentPadding(): Int {
        // Leading and trailing padding added together, e.g. 8 and 16 give 24.
        return listState.layoutInfo.beforeContentPadding + listState.layoutInfo.afterContentPadding
    }

    override fun maxScrollOffset(): Float {
        return ScrollPositionUtils.estimateMaxScrollOffset(
            firstVisibleItemIndex = listState.firstVisibleItemIndex,
            firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset,
            canScrollForward = listState.canScrollForward,
        )
    }

    override fun collectionInfo(): CollectionInfo {
        return if (isVertical) {
            // Vertical lists report itemCount rows and one column, and horizontal lists the
            // reverse, e.g. 20 items give 20×1 or 1×20.
            CollectionInfo(itemCount, 1)
        } else {
            CollectionInfo(1, itemCount)
        }
    }

    override suspend fun scrollToItem(index: Int) {
        listState.scrollToItem(index)
    }

    override fun viewport(): Int {
        // Picks the axis from the layout's own orientation, not from isVertical.
        return if (listState.layoutInfo.orientation == Orientation.Vertical) {
            listState.layoutInfo.viewportSize.height
        } else {
            listState.layoutInfo.viewportSize.width
        }
    }

    override fun scrollOffset(): Float {
        return ScrollPositionUtils.estimateScrollOffset(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
    }
}
