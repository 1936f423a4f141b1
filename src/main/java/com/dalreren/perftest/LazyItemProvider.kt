/*
 * Adapts interval-based lazy list content to LazyListItemProvider. Counts, header indexes and
 * content types come from intervalContent, and keys and indexes come from the supplied BiIndexMap.
 * Item resolves a global index to its interval and local offset, then composes it inside a
 * pinnable wrapper tied to the list state.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable

internal class LazyItemProvider(
    private val state: LazyListState,
    private val intervalContent: LazyListIntervalContent,
    private val itemScope: SizeTracker,
    private val keyIndexMap: BiIndexMap
) : LazyListItemProvider {

    override val headerIndexes: IndexList?
        get() = intervalContent.headerIndexes

    override val itemCount: Int
        get() = intervalContent.itemCount

    @Composable
    override fun Item(index: Int, key: Any) {
        LazyLayoutPinnableItem(key, index, state.pinnedItems) {
            val interval = intervalContent.intervals.get(index)
            // For example, index 12 in an interval starting at 10 invokes that interval's item
            // lambda with local index 2.
            val localIndex = index - interval.startIndex
            interval.value.item.invoke(itemScope(), localIndex)
        }
    }

    /**
     * Equality and hash use only intervalContent, so two providers with equal content compare
     * equal even when their state or maps differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider) return false

        return intervalContent == other.intervalContent
    }

    override fun hashCode(): Int {
        return intervalContent.hashCode()
    }

    override fun keyIndexMap(): BiIndexMap {
        return keyIndexMap
    }

    override fun getKey(index: Int): Any {
        // Falls back to the content's own key when the map has no key for this index.
        return keyIndexMap().getKey(index) ?: intervalContent.getKey(index)
    }

    override fun getIndex(key: Any): Int {
        return keyIndexMap().getIndex(key)
    }

    override fun itemScope(): SizeTracker {
        return itemScope
    }

    override fun getContentType(index: Int): Any? {
        return intervalContent.getContentType(index)
    }
}
