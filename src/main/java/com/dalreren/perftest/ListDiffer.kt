/*
 * Turns a diff of the loaded items of two paged lists into updates for a list that also shows null
 * placeholders before and after those items. calculateDiff replays each diff step through
 * DiffResultDispatcher, which shifts positions past the leading placeholders shown at that point.
 * Where an insert or removal touches an edge of the loaded items, it turns placeholders into
 * items, or items into placeholders, instead. dispatchUpdates then brings the leading and trailing
 * placeholder counts to those of newList. Every callback reads and changes the shared offsets and
 * running item count, so steps must arrive in the diff's order.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.ListUpdateCallback
import kotlin.math.min

internal object ListDiffer {

    fun <T : Any> calculateDiff(
        oldList: PagedItems<T>,
        newList: PagedItems<T>,
        listUpdateCallback: ListUpdateCallback,
        diffResult: DiffOverlapResult,
    ) {
        val dispatcher = DiffResultDispatcher(oldList, newList, listUpdateCallback)
        // Diff positions count only loaded items. All of them must be replayed before
        // dispatchUpdates, because the edge fix-ups read the offsets the replay leaves behind.
        diffResult.diff.dispatchUpdatesTo(dispatcher)
        dispatcher.dispatchUpdates()
    }

    private class DiffResultDispatcher<T : Any>(
        private val oldList: PagedItems<T>,
        private val newList: PagedItems<T>,
        private val callback: ListUpdateCallback
    ) : ListUpdateCallback {

        /**
         * Leading placeholders now in front of the items in the target list. It is added to every
         * diff position, lowered when placeholders become items and raised when items become
         * placeholders.
         */
        private var oldOffset = oldList.leadingNullCount
        /**
         * Trailing placeholders now after the items in the target list, starting from oldList's
         * trailing count.
         */
        private var newOffset = oldList.trailingNullCount
        /**
         * Running count of loaded items, so later edge checks compare against the current end.
         */
        private var oldSize = oldList.storageCount
        /**
         * An edge resolves in one direction per pass. Once its placeholders become items, its
         * items can no longer become placeholders, and the reverse also holds.
         */
        private var leadingState = STATE_UNRESOLVED
        private var trailingState = STATE_UNRESOLVED

        override fun onInserted(position: Int, count: Int) {
            // Inserts at or past the current end may use up trailing placeholders, and inserts at
            // 0 may use up leading ones. Any other insert passes through, shifted by oldOffset.
            val resolved = tryResolveInsertPlaceholders(position, count) ||
                    tryResolveRemovePlaceholders(position, count)

            if (!resolved) {
                callback.onInserted(position + oldOffset, count)
            }
            // Counted even when resolved, since the loaded item count grows either way.
            oldSize += count
        }

        override fun onRemoved(position: Int, count: Int) {
            // A removal that reaches the end, or starts at 0, may turn items into placeholders
            // when newList wants more of them there than are shown.
            val resolved = tryResolveInsertAtEnd(position, count) ||
                    tryResolveRemoveAtStart(position, count)

            if (!resolved) {
                callback.onRemoved(position + oldOffset, count)
            }
            oldSize -= count
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            callback.onChanged(position + oldOffset, count, payload)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            callback.onMoved(
                fromPosition + oldOffset,
                toPosition + oldOffset
            )
        }

        private fun tryResolveInsertPlaceholders(position: Int, count: Int): Boolean {
            if (position < oldSize) return false
            if (trailingState == STATE_PLACEHOLDER_NO_TRANSITION) return false

            // Example: oldSize 10 with 3 trailing placeholders, and 5 inserted at 10. Slots 10 to
            // 12 (plus oldOffset) change to items, newOffset drops to 0, and 2 real inserts follow
            // at 13.
            var nullTo = min(count, newOffset)
            if (nullTo > 0) {
                trailingState = STATE_PLACEHOLDER_IN_TRANSITION
                callback.onChanged(
                    position + oldOffset,
                    nullTo,
                    DiffCallbackMsg.PLACEHOLDER_TO_ITEM
                )
                newOffset -= nullTo
            }

            val insertCount = count - nullTo
            if (insertCount > 0) {
                callback.onInserted(position + nullTo + oldOffset, insertCount)
            }
            return true
        }

        private fun tryResolveRemovePlaceholders(position: Int, count: Int): Boolean {
            if (position > 0) return false
            if (leadingState == STATE_PLACEHOLDER_NO_TRANSITION) return false

            var nullFrom = min(count, oldOffset)
            if (nullFrom > 0) {
                leadingState = STATE_PLACEHOLDER_IN_TRANSITION
                // oldOffset is lowered first, so the changed run is the placeholders nearest the
                // items, ending where the items begin.
                oldOffset -= nullFrom
                callback.onChanged(
                    position + oldOffset,
                    nullFrom,
                    DiffCallbackMsg.PLACEHOLDER_TO_ITEM
                )
            }

            val removeCount = count - nullFrom
            if (removeCount > 0) {
                callback.onInserted(position + oldOffset, removeCount)
            }
            return true
        }

        private fun tryResolveInsertAtEnd(position: Int, count: Int): Boolean {
            if (position + count < oldSize) return false
            if (trailingState == STATE_PLACEHOLDER_IN_TRANSITION) return false

            // Only as many items become placeholders as newList has trailing placeholders not yet
            // shown. Example: 4 wanted, newOffset 1, and 5 removed at the end. 3 change to
            // placeholders and 2 are removed after them.
            var nullFrom = min(newList.trailingNullCount - newOffset, count).coerceAtLeast(0)
            if (nullFrom > 0) {
                trailingState = STATE_PLACEHOLDER_NO_TRANSITION
                callback.onChanged(
                    position + oldOffset,
                    nullFrom,
                    DiffCallbackMsg.ITEM_TO_PLACEHOLDER
                )
                newOffset += nullFrom
            }

            val removeCount = count - nullFrom
            if (removeCount > 0) {
                callback.onRemoved(position + nullFrom + oldOffset, removeCount)
            }
            return true
        }

        private fun tryResolveRemoveAtStart(position: Int, count: Int): Boolean {
            if (position > 0) return false
            if (leadingState == STATE_PLACEHOLDER_IN_TRANSITION) return false

            var nullTo = min(newList.leadingNullCount - oldOffset, count).coerceAtLeast(0)
            val removeCount = count - nullTo
            if (removeCount > 0) {
                // The removal at oldOffset comes first, so the items changed next sit right before
                // the surviving ones. oldOffset then grows past the new placeholders.
                callback.onRemoved(oldOffset, removeCount)
            }
            if (nullTo > 0) {
                leadingState = STATE_PLACEHOLDER_NO_TRANSITION
                callback.onChanged(oldOffset, nullTo, DiffCallbackMsg.ITEM_TO_PLACEHOLDER)
                oldOffset += nullTo
            }
            return true
        }

        fun dispatchUpdates() {
            // Prefix must run first, because dispatchPrefixChanges sets oldOffset to the new
            // leading count and the suffix positions are computed from it.
            dispatchPrefixChanges()
            dispatchSuffixChanges()
        }

        private fun dispatchPrefixChanges() {
            // Example: 4 leading placeholders shown and 6 wanted, so the 4 get a position change
            // and 2 are inserted at 0. With 1 wanted, 3 are removed at 0 and the remaining 1 gets
            // the position change.
            var placeholderUpdates = min(oldList.leadingNullCount, oldOffset)
            val placeholderPrefixDiff = newList.leadingNullCount - oldOffset
            if (placeholderPrefixDiff > 0) {
                if (placeholderUpdates > 0) {
                    callback.onChanged(
                        0,
                        placeholderUpdates,
                        DiffCallbackMsg.PLACEHOLDER_POSITION_CHANGE
                    )
                }
                callback.onInserted(0, placeholderPrefixDiff)
            } else if (placeholderPrefixDiff < 0) {
                callback.onRemoved(0, -placeholderPrefixDiff)
                placeholderUpdates += placeholderPrefixDiff
                if (placeholderUpdates > 0) {
                    callback.onChanged(
                        0,
                        placeholderUpdates,
                        DiffCallbackMsg.PLACEHOLDER_POSITION_CHANGE
                    )
                }
            }
            oldOffset = newList.leadingNullCount
        }

        private fun dispatchSuffixChanges() {
            var placeholderUpdates = min(oldList.trailingNullCount, newOffset)
            val placeholderSuffixDiff = newList.trailingNullCount - newOffset
            // Current end of the target list. For example, oldOffset 2, oldSize 10 and 3 trailing
            // placeholders give 15, where extra placeholders are inserted or back from which
            // surplus ones are removed.
            val oldOldEnd = oldOffset + oldSize + newOffset

            val oldNewEnd = oldOldEnd - placeholderUpdates
            // Kept trailing placeholders get a position-change notice only when their start
            // differs from where it was in the old list.
            val itemEndMismatch = oldNewEnd != oldList.size - placeholderUpdates

            if (placeholderSuffixDiff > 0) {
                callback.onInserted(oldOldEnd, placeholderSuffixDiff)
            } else if (placeholderSuffixDiff < 0) {
                callback.onRemoved(oldOldEnd + placeholderSuffixDiff, -placeholderSuffixDiff)
                placeholderUpdates += placeholderSuffixDiff
            }

            if (placeholderUpdates > 0 && itemEndMismatch) {
                callback.onChanged(
                    oldNewEnd,
                    placeholderUpdates,
                    DiffCallbackMsg.PLACEHOLDER_POSITION_CHANGE
                )
            }
            newOffset = newList.trailingNullCount
        }

        companion object {
            private const val STATE_UNRESOLVED = 1

            // Items at this edge have been turned into placeholders
            private const val STATE_PLACEHOLDER_NO_TRANSITION = 2

            // Placeholders at this edge have been turned into items
            private const val STATE_PLACEHOLDER_IN_TRANSITION = 3
        }
    }
}
