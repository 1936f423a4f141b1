/*
 * Maps Long keys to values with open addressing. Keys and values live in parallel arrays, while
 * the metadata array packs one control byte per slot, eight to a Long, marking each slot as empty,
 * deleted, or full with the low seven bits of its key's hash. Lookups and inserts probe groups of
 * eight control bytes at a time and compare them with word-wide bit operations before touching any
 * key. Inserts use up growthLeft; when it runs out, rehashOrGrow either reclaims deleted slots in
 * place or reinserts every full entry into a larger table.
 */
package com.dalreren.perftest

import kotlin.math.max

class LongKeyHashMap<V> @JvmOverloads constructor(
        initialCapacity: Int = 6
) : ScatterMap<V>() {

    /**
     * Empty slots that may still be filled before rehashOrGrow runs. updateGrowthLeft resets it to
     * loadedCapacity(mask) minus size, and an insert lowers it only when it takes an empty slot
     * rather than a deleted one.
     */
    private var growthLeft: Int = 0

    init {
        require(initialCapacity >= 0) { "Capacity must be a positive value." }
        val capacity = HashCommon.unloadedCapacity(initialCapacity)
        allocate(capacity)
    }


    private fun findOrInsertIndex(key: Long): Int {
        // The key's hash is scrambled and then split: its low seven bits (h2) become the control
        // byte stored for the slot, and the remaining bits (hash2) choose where probing starts.
        val hash = key.hashCode() * -862048943
        val hash1 = hash xor (hash shl 16)
        val hash2 = hash1 ushr 7
        val h2 = hash1 and 0x7f
        val probeMask = mask

        var index = hash2 and probeMask
        var probeStep = 0

        while (true) {
                // Read the group of 8 control bytes starting at index
                val slot = index shr 3
                val shift = (index and 7) shl 3
                // Reads eight control bytes from an unaligned index. For index 11, slot is 1 and
                // shift is 24, so the low bytes come from word 1 shifted right and the high bytes
                // from word 2 shifted left by 40. When shift is 0 the mask term is zero, because a
                // JVM shift by 64 acts as a shift by 0 and would OR in the whole next word.
                val group = ((metadata[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                        (metadata[slot] ushr shift)
                val hashedH2 = h2.toLong()
                val matches = group xor (hashedH2 * 72340172838076673L)

                // Check the slots of this group whose control byte equals h2
                var controlIndices = matches.inv() and (matches - 72340172838076673L) and -0x7f7f7f7f7f7f7f80L
                while (controlIndices != 0L) {
                    // Trailing zeros divided by 8 give the offset of the first matching byte in
                    // the group. A byte can match on the hash alone, so the key itself is still
                    // compared.
                    val slotIndex = ((controlIndices.countTrailingZeroBits() shr 3) + index) and probeMask

                    if (keys[slotIndex] == key) {
                        return slotIndex
                    }
                    controlIndices = controlIndices and (controlIndices - 1L)
                }

                // An empty slot in the group means the key is absent: insert it
                if (((group.inv() shl 6) and group and -0x7f7f7f7f7f7f7f80L) != 0L) {
                    // The new entry goes to the first empty or deleted slot on the same probe
                    // sequence, which can lie in an earlier group than the one that ended the
                    // search.
                    var emptyIndex = findEmptySlot(hash2)

                    // Growth is needed only when no budget is left and the chosen slot is empty,
                    // since a deleted slot (254) is reused for free. rehashOrGrow changes the
                    // layout, so the slot is searched again afterwards.
                    if (growthLeft == 0 &&
                            ((metadata[emptyIndex shr 3] shr ((emptyIndex and 7) shl 3)) and 0xffL) != 254L
                    ) {
                        rehashOrGrow()
                        emptyIndex = findEmptySlot(hash2)
                    }

                    // size is counted here, before putValue writes the key and the value into the
                    // returned slot.
                    size++

                    val emptySlot = emptyIndex shr 3
                    val word = metadata[emptySlot]
                    val emptyShift = (emptyIndex and 7) shl 3

                    // Reusing a deleted slot leaves growthLeft unchanged
                    growthLeft -= if (((word shr emptyShift) and 0xffL) == 128L) 1 else 0

                    val capacity = mask
                    // Only this slot's byte is replaced with h2; the other seven bytes of the word
                    // are kept.
                    val newWord = (word and (255L shl emptyShift).inv()) or (hashedH2 shl emptyShift)
                    metadata[emptySlot] = newWord
                    // Mirror the control byte into the cloned bytes at the end
                    metadata[(((emptyIndex - 7) and capacity) + (capacity and 7)) shr 3] = newWord

                    return emptyIndex
                }

                // Each miss widens the jump by another eight slots, so successive groups start 8,
                // 16, 24 slots apart, wrapped by the mask.
                probeStep += 8
                index = (index + probeStep) and probeMask
            }
    }

    /**
     * Follows the lookup probe sequence from the given start and returns the first empty or
     * deleted slot, never a full slot or the sentinel. It loops until it finds one, so the table
     * must hold at least one such slot.
     */
    private fun findEmptySlot(hash1: Int): Int {
        val probeMask = mask
        var index = hash1 and probeMask
        var steps = 0

        while (true) {
            val slot = index shr 3
            val shift = (index and 7) shl 3
            val group = ((metadata[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                    (metadata[slot] ushr shift)
            val maskEmpty = group and (group.inv() shl 7) and -0x7f7f7f7f7f7f7f80L

            if (maskEmpty != 0L) {
                // We only care about the first empty or deleted slot in the group
                return (index + (maskEmpty.countTrailingZeroBits() shr 3)) and probeMask
            }

            steps += 8
            index = (index + steps) and probeMask
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = HashCommon.loadedCapacity(mask) - size
    }

    private fun initControlBytes(capacity: Int) {
        // Sized for capacity slots, the sentinel and seven cloned bytes, rounded up to whole
        // Longs. Capacity 7 gives (7 + 15) and not 7 = 16 bytes, which is two words, all marked
        // empty.
        val newMetadata =
                if (capacity == 0) HashCommon.emptyGroup
                else LongArray(((capacity + 15) and 7.inv()) shr 3).also { it.fill(-0x7f7f7f7f7f7f7f80L) }
        metadata = newMetadata
        // Write the sentinel byte at index capacity
        val index = capacity shr 3
        // For capacity 7 the sentinel is byte 7, the top byte of word 0. It stops probe groups and
        // is never reported as empty or deleted.
        val bitMask = 255L shl ((capacity and 7) shl 3)
        newMetadata[index] = (newMetadata[index] and bitMask.inv()) or bitMask
        // growthLeft comes from the current size, which is what resize relies on, since it
        // reinserts entries only after allocate.
        updateGrowthLeft()
    }

    private fun allocate(initialCapacity: Int) {
        // A non-zero capacity is at least 7
        val capacity = if (initialCapacity > 0) max(7, HashCommon.normalizeCapacity(initialCapacity)) else 0

        // mask holds the capacity itself: it is the length of keys and values and also the AND
        // mask for probe indices, so an index can reach slot capacity, which is the sentinel.
        mask = capacity
        initControlBytes(capacity)
        keys = LongArray(capacity)
        values = arrayOfNulls<Any?>(capacity)
    }

    fun rehashOrGrow() {
        // For capacity 15, size 11 gives 352 ≤ 375 and the table is rehashed in place, while size
        // 12 gives 384 > 375 and the table grows. The ULong products cannot overflow.
        if (mask > 8 &&
                size.toULong() * 32u <= mask.toULong() * 25u
        ) {
            rehashInPlace()
        } else {
            resize(HashCommon.nextCapacity(mask))
        }
    }

    /**
     * Removes all the content from this map and reuse the allocated storage.
     */
    fun clear() {
        size = 0

        val metadata = metadata
        // The shared HashCommon.emptyGroup used for capacity 0 is never written to.
        if (metadata !== HashCommon.emptyGroup) {
            metadata.fill(-0x7f7f7f7f7f7f7f80L)
            val capacity = mask
            val index = capacity shr 3
            val bitMask = 255L shl ((capacity and 7) shl 3)
            metadata[index] = (metadata[index] and bitMask.inv()) or bitMask
        }

        // Values are released, while keys stay in place; with every control byte reset to empty,
        // no lookup reaches them.
        values.fill(null, 0, mask)
        updateGrowthLeft()
    }

    // Rebuilds the table in place, reclaiming deleted slots
    fun rehashInPlace() {
        // While this runs, the deleted marker means "still to be placed". Every former entry is
        // revisited and then kept in its slot, moved to an empty slot, or swapped with another
        // unplaced entry. Slots that were deleted before become empty, which is how space is
        // reclaimed.
        val metadata = metadata
        val capacity = mask
        val keys = keys
        val values = values
        val slotCount = (capacity + 7) shr 3
        // Turn deleted slots into empty ones and full slots into deleted ones
        for (slot in 0 until slotCount) {
            // full keeps only the high bit of each byte, which is set for empty, deleted and
            // sentinel bytes and clear for full ones.
            val full = metadata[slot] and -0x7f7f7f7f7f7f7f80L
            metadata[slot] = -0x101010101010102L and (full.inv() + (full ushr 7))
        }
        // Restore the sentinel and the cloned bytes
        val lastIndex = metadata.lastIndex
        // The conversion turned the sentinel empty, so it is set back; the top byte of the
        // next-to-last word is index capacity for capacities 7, 15, 31 and so on. The last word is
        // then refreshed as the clone of word 0.
        metadata[lastIndex - 1] = (metadata[lastIndex - 1] and 0xffffffffffffffL) or -0x100000000000000L
        metadata[lastIndex] = metadata[0]

        var slot = 0
        // The swap branch steps back by one, so the same slot is handled again until it no longer
        // holds a deleted marker.
        while (slot != capacity) {
            val group = slot shr 3
            val shift = (slot and 7) shl 3
            val m = (metadata[group] shr shift) and 0xffL
            // Only slots marked deleted (formerly full) are placed again
            if (m == 128L || m != 254L) {
                slot += 1
                continue
            }

            val hash = keys[slot].hashCode() * -862048943
            val hash1 = hash xor (hash shl 16)
            val hash2 = hash1 ushr 7

            val newSlot = findEmptySlot(hash2)
            val probeStart = hash2 and capacity

            // Same probe group: mark the slot as full again
            if (((newSlot - probeStart) and capacity) / 8 == ((slot - probeStart) and capacity) / 8) {
                // The entry stays in place, because lookups scan whole groups of eight from the
                // probe start. For example, with probeStart 3, slot 5 and newSlot 9, (9-3)/8 and
                // (5-3)/8 are both 0.
                metadata[group] = ((hash1 and 0x7f).toLong() shl shift) or ((255L shl shift).inv() and metadata[group])
                metadata[metadata.lastIndex] = (metadata[0] and 0xffffffffffffffL) or Long.MIN_VALUE
                ++slot
                continue
            }

            val newGroup = newSlot shr 3
            val newSlotMetadata = metadata[newGroup]
            val newShift = (newSlot and 7) shl 3
            // An empty target (128) is free for good, so the entry moves there and its old slot
            // becomes empty. Otherwise the target is deleted, which means it holds an entry that
            // is not yet placed.
            if (((newSlotMetadata shr newShift) and 0xffL) == 128L) {
                // Move the entry into the empty slot
                metadata[newGroup] = ((hash1 and 0x7f).toLong() shl newShift) or (newSlotMetadata and (255L shl newShift).inv())
                metadata[group] = (metadata[group] and (255L shl shift).inv()) or (128L shl shift)
                keys[newSlot] = keys[slot]
                keys[slot] = 0L
                values[newSlot] = values[slot]
                values[slot] = null
            } else {
                // Swap with the deleted entry and process this slot again
                metadata[newGroup] = ((hash1 and 0x7f).toLong() shl newShift) or (newSlotMetadata and (255L shl newShift).inv())
                val keySwap = keys[newSlot]
                keys[newSlot] = keys[slot]
                keys[slot] = keySwap

                val valueSwap = values[newSlot]
                values[newSlot] = values[slot]
                values[slot] = valueSwap

                // This slot now holds the displaced entry, still marked deleted; stepping back
                // cancels the ++slot below, so that entry is placed next.
                --slot
            }

            // The writes above touched only the primary words, so the clone of the first group is
            // brought back in step after every move.
            metadata[metadata.lastIndex] = (metadata[0] and 0xffffffffffffffL) or Long.MIN_VALUE
            ++slot
        }

        updateGrowthLeft()
    }

    /**
     * Returns the value for [key], or null if there is none.
     */
    fun getValue(key: Long): V? {
        // Uses the same hash split and probe sequence as findOrInsertIndex, so a key turns up in
        // the group where it was inserted or in a later one along the sequence.
        val hash = key.hashCode() * -862048943
        val hash1 = hash xor (hash shl 16)

        val h2 = hash1 and 0x7f
        val probeMask = mask

        var index = (hash1 ushr 7) and probeMask
        var probeStep = 0

        while (true) {
            // Read the group of 8 control bytes starting at index
            val slot = index shr 3
            val shift = (index and 7) shl 3
            val group = ((metadata[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                    (metadata[slot] ushr shift)
            val matches = (h2.toLong() * 72340172838076673L) xor group

            var controlIndices = matches.inv() and (matches - 72340172838076673L) and -0x7f7f7f7f7f7f7f80L

            while (controlIndices != 0L) {
                val slotIndex = ((controlIndices.countTrailingZeroBits() shr 3) + index) and probeMask
                if (keys[slotIndex] == key) {
                    @Suppress("UNCHECKED_CAST")
                    return values[slotIndex] as V?
                }
                controlIndices = controlIndices and (controlIndices - 1L)
            }

            // A group holding an empty slot ends the search, because an insert would have stopped
            // there. Deleted slots do not end it, so entries placed beyond a later-removed slot
            // stay reachable.
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return null
            }

            probeStep += 8
            index = (index + probeStep) and probeMask
        }
    }


    /**
     * Marks the slot at [index] as deleted and returns the value it held.
     *
     * @param index The index of the entry to remove
     */
    @Suppress("UNCHECKED_CAST")
    fun removeAt(index: Int): V? {
        // index must name a full slot, since size is decremented without a check. growthLeft is
        // left unchanged, so the slot keeps counting as used until the next rehash or resize.
        size--
        val metadata = metadata
        val mask = mask
        val slot = index shr 3
        val shift = (index and 7) shl 3
        // The byte becomes deleted (254) rather than empty, so lookups keep probing past it; the
        // old key stays in keys, but no h2 ever equals this byte.
        val deletedWord = (metadata[slot] and (255L shl shift).inv()) or (254L shl shift)
        metadata[slot] = deletedWord
        // The same mirror write as in findOrInsertIndex keeps the cloned bytes in step.
        metadata[(((index - 7) and mask) + (mask and 7)) shr 3] = deletedWord
        val values = values

        val oldValue = values[index]
        values[index] = null
        return oldValue as V?
    }


    /**
     * Resizes the internal storage to match the desired [capacity].
     */
    fun resize(capacity: Int) {
        val oldMetadata = metadata
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = mask

        // allocate replaces metadata, keys and values and resets growthLeft from the unchanged
        // size, which already counts every entry copied below.
        allocate(capacity)

        val newMetadata = metadata
        val newKeys = keys
        val newValues = values
        val newCapacity = mask

        for (i in 0 until oldCapacity) {
            // Full slots have a control byte below 0x80
            if (((oldMetadata[i shr 3] shr ((i and 7) shl 3)) and 0xffL) < 128L) {
                val key = oldKeys[i]
                val hash = key.hashCode() * -862048943
                val hash1 = hash xor (hash shl 16)
                // The fresh table holds no equal keys, so each entry goes straight to the first
                // free slot on its probe sequence without comparing keys.
                val newIndex = findEmptySlot(hash1 ushr 7)
                val slot = newIndex shr 3
                val shift = (newIndex and 7) shl 3
                val newWord = (newMetadata[slot] and (255L shl shift).inv()) or ((hash1 and 0x7f).toLong() shl shift)
                newMetadata[slot] = newWord
                newMetadata[(((newIndex - 7) and newCapacity) + (newCapacity and 7)) shr 3] = newWord
                newKeys[newIndex] = key
                newValues[newIndex] = oldValues[i]
            }
        }
    }

    fun putValue(key: Long, value: V) {
        // An existing key is overwritten in its slot; for a new key, findOrInsertIndex has already
        // set the control byte and size.
        val index = findOrInsertIndex(key)
        keys[index] = key
        values[index] = value
    }
}
