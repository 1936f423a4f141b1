/*
 * Keeps Int elements in slots beside a control array with one byte per slot, packed eight per
 * Long: 0x80 means empty, 0xFE deleted, 0xFF the end sentinel, and anything else is a used slot's
 * 7-bit hash fragment. Lookups start at hash1 ushr 7 masked by capacity and compare eight control
 * bytes at once. They check slots only where the fragment matches and stop at a group holding an
 * empty byte. Removal leaves deleted bytes. Bytes 0–6 are mirrored after the sentinel so that
 * group reads near the end wrap around.
 */
package com.dalreren.perftest

/**
 * Mutable hash set of [Int] values using open addressing with a table of control bytes.
 */
internal class OpenAddressHashSet(initialCapacity: Int = 6) : OpenAddressSetBase() {

    /**
     * Number of EMPTY slots insertion may still consume before the table must grow or be cleaned;
     * reusing a DELETED slot costs nothing.
     */
    private var growthLeft = 0

    init {
        // Negative capacities are rejected before any storage exists.
        if (initialCapacity < 0) {
            PreconditionErrors.throwIllegalArgument("Capacity must be a positive value.")
        }

        initializeStorage(HashCommon.unloadedCapacity(initialCapacity))
    }

    /**
     * Finds element's index and does the insertion at the same time.
     *
     * If element's index is found, its index is returned.
     * Otherwise, a slot is claimed for the element and its index is returned.
     *
     * @param element The element which will be searched and (if needed) added.
     *
     * @return Element index.
     */
    private fun insertAndGetIndex(element: Int): Int {
        // Mixes the element: hash2 (bits 7 and up) picks the start position, and hashBits (the low
        // 7 bits) becomes the control byte stored for the slot.
        val hashCode = element.hashCode() * -862048943
        val hash1 = hashCode xor (hashCode shl 16)
        val hash2 = hash1 ushr 7
        val hashBits = hash1 and 0x7F
        val capacity = capacity
        var hashIndex = hash2 and capacity
        var probeIndex = 0
        while (true) {
            val control = control
            val longIndex = hashIndex shr 3
            val shift = (hashIndex and 7) shl 3
            // Reads the eight control bytes starting at hashIndex, taking the upper part from the
            // next Long. The mask zeroes that part when shift is 0, because shifting a Long by 64
            // on the JVM is a shift by 0.
            val group = ((control[longIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (control[longIndex] ushr shift)
            val bits = hashBits.toLong()
            val match = group xor (bits * 0x0101010101010101L)
            // Zero-byte test on group xor repeated hashBits: each byte equal to hashBits gets its
            // high bit set. Extra bytes may also be flagged, which is why the slot value is
            // compared below.
            var bitmask = match.inv() and (match - 0x0101010101010101L) and 0x8080808080808080UL.toLong()
            while (bitmask != 0L) {
                // countTrailingZeroBits shr 3 turns the lowest flagged bit into a byte offset in
                // the group; 15 trailing zeros gives offset 1.
                val index = ((bitmask.countTrailingZeroBits() shr 3) + hashIndex) and capacity
                if (slots[index] == element) {
                    return index
                }
                bitmask = bitmask and (bitmask - 1L)
            }

            // a group with an empty slot ends the probe sequence
            if (((group.inv() shl 6) and group and 0x8080808080808080UL.toLong()) != 0L) {
                var freeIndex = findEmptySlot(hash2)

                // Grows only when no budget is left and the chosen slot is not DELETED; a DELETED
                // slot is reused even with growthLeft at 0.
                if (growthLeft == 0 &&
                    ((this.control[freeIndex shr 3] shr ((freeIndex and 7) shl 3)) and 0xFFL) != 0xFEL
                ) {
                    growOrRehash()
                    freeIndex = findEmptySlot(hash2)
                }

                size += 1
                val metadata = this.control
                val freeLongIndex = freeIndex shr 3
                val current = metadata[freeLongIndex]
                val freeShift = (freeIndex and 7) shl 3
                // only consuming an EMPTY slot (not a DELETED one) reduces the growth budget
                growthLeft -= if (((current shr freeShift) and 0xFFL) == 0x80L) 1 else 0
                val newCapacity = this.capacity
                // Replaces only this slot's byte with the 7-bit fragment, leaving the other seven
                // bytes of the Long intact.
                val value = (current and (0xFFL shl freeShift).inv()) or (bits shl freeShift)
                metadata[freeLongIndex] = value
                // Mirror write. With capacity 15, index 3 maps to ((3 - 7) and 15) + 7 = 19, which
                // is Long 2, the copy after the sentinel. Index 10 maps to 10, which is Long 1, so
                // it rewrites its own Long.
                metadata[(((freeIndex - 7) and newCapacity) + (newCapacity and 7)) shr 3] = value
                return freeIndex
            }

            probeIndex += 8
            // Probe steps grow by 8 each round (8, 16, 24, ...) and wrap through the capacity
            // mask.
            hashIndex = (hashIndex + probeIndex) and capacity
        }
    }

    private fun findEmptySlot(hash: Int): Int {
        val capacity = capacity
        var hashIndex = hash and capacity
        var probeIndex = 0

        while (true) {
            val control = control
            val longIndex = hashIndex shr 3
            val shift = (hashIndex and 7) shl 3
            val group = ((control[longIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (control[longIndex] ushr shift)
            // Flags bytes with bit 7 set and bit 0 clear, which matches both EMPTY (0x80) and
            // DELETED (0xFE) and excludes full bytes and the 0xFF sentinel.
            val bitmask = group and (group.inv() shl 7) and 0x8080808080808080UL.toLong()
            if (bitmask != 0L) {
                return (hashIndex + (bitmask.countTrailingZeroBits() shr 3)) and capacity
            }
            probeIndex += 8
            hashIndex = (hashIndex + probeIndex) and capacity
        }
    }

    private fun updateGrowthLeft() {
        // Computed from the current size and load limit, so it must run after size and capacity
        // are settled.
        growthLeft = HashCommon.growthLimit(loadLimit()) - this.size
    }

    /**
     * Allocates a control array with every slot marked empty and writes the sentinel byte after the last slot.
     */
    private fun allocateControl(capacity: Int) {
        val metadata = if (capacity == 0) {
            HashCommon.EMPTY_CONTROL
        } else {
            // The length rounds capacity + 15 down to whole Longs: capacity 7 gives 2 Longs (16
            // bytes), which hold 7 slots, the sentinel, 7 mirrored bytes and one spare byte.
            val result = LongArray(((capacity + 15) and 7.inv()) shr 3)
            result.fill(0x8080808080808080UL.toLong())

            result
        }
        control = metadata
        val longIndex = capacity shr 3
        // The sentinel sits at byte index capacity; for capacity 7 that is the top byte of Long 0.
        val sentinel = 0xFFL shl ((capacity and 7) shl 3)
        metadata[longIndex] = (metadata[longIndex] and sentinel.inv()) or sentinel

        updateGrowthLeft()
    }

    private fun initializeStorage(newCapacity: Int) {

        capacity = if (newCapacity > 0) {
            // Any positive request becomes at least 7 after HashCommon.normalizeCapacity.
            val size = maxOf(7, HashCommon.normalizeCapacity(newCapacity))
            size
        } else {
            0
        }

        allocateControl(capacity)
        slots = IntArray(capacity)
    }

    private fun eraseSlot(index: Int) {
        size -= 1
        val control = control
        val capacity = capacity
        val longIndex = index shr 3
        val shift = (index and 7) shl 3
        // Marks the slot DELETED rather than EMPTY so that probe sequences through it keep going;
        // growthLeft is not given back.
        val value = (control[longIndex] and (0xFFL shl shift).inv()) or (0xFEL shl shift)
        control[longIndex] = value
        control[(((index - 7) and capacity) + (capacity and 7)) shr 3] = value
    }

    fun add(element: Int): Boolean {
        val oldSize = size
        val index = insertAndGetIndex(element)
        // Writes the element even when it is already present, and reports true only when
        // insertAndGetIndex raised size.
        slots[index] = element

        return size != oldSize
    }

    /**
     * Cleans deleted slots in place when the table is large enough and not too full, otherwise grows it.
     */
    fun growOrRehash() {
        // Cleans in place while size is at most 25/32 of capacity. Capacity 15 with 11 elements
        // gives 352 <= 375 and cleans in place; with 12 elements it gives 384 > 375 and grows.
        if (capacity > 8 && size.toULong() * 32UL <= capacity.toULong() * 25UL) {
            rehashInPlace()
        } else {
            rehash(HashCommon.growCapacity(capacity))
        }
    }

    fun clear() {
        size = 0
        if (control !== HashCommon.EMPTY_CONTROL) {
            control.fill(0x8080808080808080UL.toLong())
            val control = control
            val capacity = capacity
            val longIndex = capacity shr 3
            val sentinel = 0xFFL shl ((capacity and 7) shl 3)
            control[longIndex] = (control[longIndex] and sentinel.inv()) or sentinel
        }
        updateGrowthLeft()
    }

    fun rehashInPlace() {
        val control = control
        val capacity = capacity
        val slots = slots

        // Turn FULL bytes into DELETED and EMPTY/DELETED bytes into EMPTY, eight bytes at a time.
        for (i in 0 until ((capacity + 7) shr 3)) {
            val value = control[i] and 0x8080808080808080UL.toLong()
            // Per byte, value is 0 for a full byte and 0x80 otherwise. 0xFF + 0 masked with 0xFE
            // gives 0xFE (DELETED), and 0x7F + 1 gives 0x80 (EMPTY), with no carry between bytes.
            control[i] = 0xFEFEFEFEFEFEFEFEUL.toLong() and (value.inv() + (value ushr 7))
        }

        // restore the sentinel and the cloned first group at the end of the table
        val lastIndex = control.lastIndex
        // The pass also turned the sentinel into EMPTY; the sentinel is the top byte of the
        // second-to-last Long, and the last Long then mirrors Long 0.
        control[lastIndex - 1] = (control[lastIndex - 1] and 0xFFFFFFFFFFFFFFL) or 0xFF00000000000000UL.toLong()
        control[lastIndex] = control[0]

        var index = 0

        while (index != capacity) {
            val longIndex = index shr 3
            val shift = (index and 7) shl 3
            val controlBits = (control[longIndex] shr shift) and 0xFFL

            // only slots now marked DELETED held an element before this pass
            if (controlBits == 0x80L || controlBits != 0xFEL) {
                index++
                continue
            }

            // Uses the same mixing as insertion, so the element lands where lookups will search
            // for it.
            val hashCode = slots[index].hashCode() * -862048943
            val hash1 = hashCode xor (hashCode shl 16)
            val hash2 = hash1 ushr 7
            val newIndex = findEmptySlot(hash2)
            val hash = hash2 and capacity

            // Compares which 8-slot probe step from hash each position falls in. For hash 3, index
            // 5 and newIndex 4, both give 0, so only the control byte is rewritten.
            if (((newIndex - hash) and capacity) / 8 == ((index - hash) and capacity) / 8) {
                // the element stays in its probe group
                control[longIndex] =
                    ((hash1 and 0x7F).toLong() shl shift) or ((0xFFL shl shift).inv() and control[longIndex])
                // Refreshes the mirror from Long 0 and forces its spare top byte to EMPTY.
                control[control.lastIndex] = (control[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE

                index++
                continue
            }

            val newLongIndex = newIndex shr 3
            val newValue = control[newLongIndex]
            val newShift = (newIndex and 7) shl 3

            if (((newValue shr newShift) and 0xFFL) == 0x80L) {
                // move the element into the empty target slot
                control[newLongIndex] =
                    ((hash1 and 0x7F).toLong() shl newShift) or (newValue and (0xFFL shl newShift).inv())
                // The old slot becomes EMPTY and its value is zeroed, so the rest of this pass
                // skips it.
                control[longIndex] = (control[longIndex] and (0xFFL shl shift).inv()) or (0x80L shl shift)
                slots[newIndex] = slots[index]
                slots[index] = 0
            } else {
                // swap with the element in the target slot and process this slot again
                control[newLongIndex] =
                    ((hash1 and 0x7F).toLong() shl newShift) or (newValue and (0xFFL shl newShift).inv())
                run {
                    val t = slots[newIndex]
                    slots[newIndex] = slots[index]
                    slots[index] = t
                }
                // The swapped-in element still needs placing, so the increment below brings the
                // loop back to this index.
                index--
            }

            control[control.lastIndex] = (control[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
            index++
        }
        updateGrowthLeft()
    }

    fun discard(element: Int) {
        val hashCode = element.hashCode() * -862048943
        val hash1 = hashCode xor (hashCode shl 16)
        // Here hash2 holds the 7-bit fragment, unlike in insertAndGetIndex, where it is the
        // position hash.
        val hash2 = hash1 and 0x7F
        val capacity = capacity
        var hashIndex = (hash1 ushr 7) and capacity
        var probeIndex = 0
        while (true) {
            val control = control
            val longIndex = hashIndex shr 3
            val shift = (hashIndex and 7) shl 3
            val group = ((control[longIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (control[longIndex] ushr shift)
            val match = (hash2 * 0x0101010101010101L) xor group
            var bitmask = match.inv() and (match - 0x0101010101010101L) and 0x8080808080808080UL.toLong()
            while (true) {
                val index: Int
                if (bitmask != 0L) {
                    index = ((bitmask.countTrailingZeroBits() shr 3) + hashIndex) and capacity
                    if (slots[index] != element) {
                        bitmask = bitmask and (bitmask - 1L)
                        continue
                    }
                } else {
                    // no empty slot in this group, keep probing
                    if ((group and (group.inv() shl 6) and 0x8080808080808080UL.toLong()) == 0L) {
                        probeIndex += 8
                        hashIndex = (hashIndex + probeIndex) and capacity
                        break
                    }
                    // A group with an EMPTY byte and no match means the element is absent; -1
                    // makes the method return without erasing anything.
                    index = -1
                }
                if (index >= 0) {
                    eraseSlot(index)
                }
                return
            }
        }
    }

    fun discardAll(elements: OpenAddressSetBase) {
        val elementsSlots = elements.slots
        val elementsControl = elements.control
        // Skips the final Long, which only mirrors bytes 0–6 of the other set.
        val lastIndex = elementsControl.lastIndex - 1

        for (i in 0..lastIndex) {
            val cl = elementsControl[i]
            // Enters a Long only when some byte is neither EMPTY nor DELETED, that is, a full slot
            // or the sentinel.
            if (((cl.inv() shl 7) and cl and 0x8080808080808080UL.toLong()) != 0x8080808080808080UL.toLong()) {
                // isBorder is 1 only for i == lastIndex, where (0).inv() ushr 31 = 1. That Long
                // ends with the sentinel, so only 7 bytes are read there, bytes below 128 being
                // full slots, and the loop then stops.
                val isBorder = (i - lastIndex).inv() ushr (Int.SIZE_BITS - 1)
                val to = 8 - isBorder

                var value = cl

                for (j in 0 until to) {
                    if ((value and 0xFFL) < 128L) {
                        discard(elementsSlots[(i shl 3) + j])
                    }

                    value = value shr 8
                }
                if (to != 8) {
                    return
                }
            }
        }
    }

    fun remove(element: Int): Boolean {
        val hashCode = element.hashCode() * -862048943
        val hash1 = hashCode xor (hashCode shl 16)
        val hash2 = hash1 and 0x7F
        val capacity = capacity
        var hashIndex = (hash1 ushr 7) and capacity
        var removed = false
        var probeIndex = 0

        while (true) {
            val control = control
            val longIndex = hashIndex shr 3
            val shift = (hashIndex and 7) shl 3
            val group = ((control[longIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (control[longIndex] ushr shift)
            val match = (hash2 * 0x0101010101010101L) xor group
            var bitmask = match.inv() and (match - 0x0101010101010101L) and 0x8080808080808080UL.toLong()
            while (true) {
                val index: Int
                if (bitmask != 0L) {
                    index = ((bitmask.countTrailingZeroBits() shr 3) + hashIndex) and capacity
                    if (slots[index] != element) {
                        bitmask = bitmask and (bitmask - 1L)
                        continue
                    }
                } else {
                    // no empty slot in this group, keep probing
                    if ((group and (group.inv() shl 6) and 0x8080808080808080UL.toLong()) == 0L) {
                        probeIndex += 8
                        hashIndex = (hashIndex + probeIndex) and capacity
                        break
                    }
                    index = -1
                }
                if (index >= 0) {
                    removed = true
                }
                if (removed) {
                    eraseSlot(index)
                }
                return removed
            }
        }
    }

    fun removeAll(elements: OpenAddressSetBase): Boolean {
        val size = size
        this.discardAll(elements)
        // True when discardAll erased at least one element.
        return size != this.size
    }

    fun rehash(newCapacity: Int) {
        val oldControl = control
        val oldSlots = slots
        val oldCapacity = capacity

        initializeStorage(newCapacity)

        val newContent = control
        val newSlots = slots
        val capacity = capacity

        for (i in 0 until oldCapacity) {
            // Reinserts only full slots. size is left unchanged, so the growthLeft computed during
            // initializeStorage already counts these elements.
            if (((oldControl[i shr 3] shr ((i and 7) shl 3)) and 0xFFL) < 128L) {
                val element = oldSlots[i]
                val hashCode = element.hashCode() * -862048943
                val hash1 = hashCode xor (hashCode shl 16)

                // The fresh table has no DELETED bytes, so each element lands on an EMPTY slot,
                // and no equality check is needed because set elements are distinct.
                val wIndex = findEmptySlot(hash1 ushr 7)
                val newLongIndex = wIndex shr 3
                val wShift = (wIndex and 7) shl 3
                val value = (newContent[newLongIndex] and (0xFFL shl wShift).inv()) or
                    ((hash1 and 0x7F).toLong() shl wShift)
                newContent[newLongIndex] = value
                newContent[(((wIndex - 7) and capacity) + (capacity and 7)) shr 3] = value
                newSlots[wIndex] = element
            }
        }
    }
}
