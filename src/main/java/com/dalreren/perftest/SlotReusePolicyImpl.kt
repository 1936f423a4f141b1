/*
 * Decides which subcomposition slots stay reusable, and matches reuse only between slots whose
 * content type is equal under contentTypeFactory.
 */
package com.dalreren.perftest

import androidx.collection.mutableObjectIntMapOf
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy

/**
 * [SubcomposeSlotReusePolicy] implementation that limits up max 7 slots per each content type.
 */
    private class SlotReusePolicyImpl(
        private val contentTypeFactory: ContentTypeFactory
    ) : SubcomposeSlotReusePolicy {
        private val slotCounts = mutableObjectIntMapOf<Any?>()

        override fun getSlotsToRetain(slotIds: SubcomposeSlotReusePolicy.SlotIdsSet) {
            // Counts are reset on every call, so the limit applies per pass, not cumulatively.
            slotCounts.clear()
            // Slots are visited in the set's order, so the first seven of each type stay. Example:
            // nine slots of type A keep the first seven and drop the last two. A null type is
            // counted like any other key.
            slotIds.removeAll { slotId ->
                val type = contentTypeFactory.contentTypeOf(slotId)
                val count = slotCounts.getOrDefault(type, 0)
                if (count == 7) {
                    true
                } else {
                    slotCounts[type] = count + 1
                    false
                }
            }
        }

        override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean =
            contentTypeFactory.contentTypeOf(slotId) ==
                contentTypeFactory.contentTypeOf(reusableSlotId)
    }
