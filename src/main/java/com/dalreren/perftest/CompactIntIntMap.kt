package com.dalreren.perftest

/**
 * Open-addressing int-to-int map; mask doubles as the slot count, and keys and values are indexed
 * by slot.
 */
public class CompactIntIntMap(
    initialCapacity: Int = 6,
) : AbstractIntIntMap() {
    /*
     * Implementation notes:
     *  1) Slots are probed in groups of 8, and the probe step grows by 8 after every miss.
     *  2) `findKeySlot` and `findEmptySlot` use SWAR bit tricks on 64-bit metadata words.
     *  3) Metadata bytes: 0x80 is empty, 0xFE is deleted, 0xFF is the sentinel after the last slot,
     *     0x00..0x7F is a full slot holding the low 7 bits of its hash.
     */

    private var growthLeft: Int = 0
        private set

    init {
        if (initialCapacity < 0) {
            PreconditionErrors.throwIllegalArgumentException("Capacity must be a positive value.")
        }
        @Suppress("LeakingThis")
        allocate(HashCommon.expectedCapacity(initialCapacity))
    }

    /**
     * Finds the first empty or deleted slot in the probe sequence that starts at [key].
     *
     * @param key Hash value (without its low 7 bits) to probe for.
     * @return Hash table index of the first empty or deleted slot.
     */
    private fun findEmptySlot(key: Int): Int {
        val mask: Int = mask
        var loopCount = 0
        var slotW = key and mask // Since the table is power of two, unsigned mod is fast (bitwise `AND`)
        while (true) {
            // Reads the 8 metadata bytes starting at slotW and keeps the bits of the empty or deleted ones.
            val relMd = metadata.getWordBitAligned(slotW)
            // Keeps bytes whose high bit is set and low bit clear: empty (0x80) and deleted (0xFE)
            // match, the 0xFF sentinel and full bytes do not.
            val bitset = relMd and (relMd.inv() shl 7) and MSBS64

            if (bitset != 0L) {
                // Byte order is little-endian, so trailing zero bits divided by 8 give the offset
                // of the first free byte from slotW.
                return (slotW + (bitset.countTrailingZeroBits() shr 3)) and mask
            } else {
                // No free slot in this group: move on to the next probe position.
                loopCount += 8
                // Steps of 8, 16, 24 and so on, so each step moves further than the last.
                slotW = (slotW + loopCount) and mask
            }
        }
    }

    /**
     * Computes an index that corresponds to [key]'s location in the map.
     *
     * @param key Key we are searching for.
     * @return Non-negative value defines a [key] index in the map. If [key] is missing, a slot is claimed for it
     * and its inverted index is returned.
     */
    private fun findKeySlot(key: Int): Int {
        // Multiplying and folding mix the key's bits; the high 25 bits choose the slot and the low
        // 7 bits go into metadata.
        val hashCode = key.hashCode() * -862048943
        val hash: Int = hashCode xor (hashCode shl 16)
        val mask: Int = mask

        val intHash = (hash ushr 7) and mask
        val byteHash = hash and 0x7F

        var loopCount = 0
        var slot = intHash and mask
        while (true) {
            val relMd = metadata.getWordBitAligned(slot)
            // Broadcasts byteHash to all 8 bytes, so a byte becomes zero exactly where its stored
            // hash matches.
            var intMatcher = relMd xor (byteHash * 0x0101010101010101L)
            // Zero-byte test that flags candidate bytes; a flag can be a false match, so line 76
            // still compares keys.
            intMatcher = intMatcher.inv() and (intMatcher - 0x0101010101010101L) and MSBS64
            while (intMatcher != 0L) {
                val index = (intMatcher.countTrailingZeroBits() shr 3)
                // Clears the lowest flag to move on to the next candidate.
                intMatcher = intMatcher and (intMatcher - 1)
                val intSlot = (slot + index) and mask
                if (keys[intSlot] == key) {
                    return intSlot
                }
            }
            // Only true empty bytes (high bit set, bit 1 clear) end the probe; deleted bytes keep
            // the chain going.
            if ((relMd and (relMd.inv() shl 6)) and MSBS64 != 0L) {
                // due to the constraints of open addressing hash tables, if we encountered an empty slot when probing
                // we can be certain that the key is not found
                val emptyCandidate = findEmptySlot(hash ushr 7)

                // With no room left to grow into, only a deleted slot may be reused without rehashing or growing.
                val slotNumber = if (growthLeft == 0 &&
                    ((metadata[emptyCandidate shr 3] shr (emptyCandidate and 7 shl 3)) and 0xFFL) != 0xFEL
                ) {
                    // After a rehash or growth the layout has changed, so the free slot is
                    // searched again.
                    rehashOrGrow()
                    findEmptySlot(hash ushr 7)
                } else {
                    emptyCandidate
                }

                // size and growthLeft are updated here, so callers only write the key and value.
                size++
                val md = metadata[slotNumber shr 3]
                val mdShift: Int = slotNumber and 7 shl 3
                // Reusing a deleted slot costs no growth; only an empty slot reduces growthLeft.
                growthLeft -= if (((md shr mdShift) and 0xFFL) == 0x80L) 1 else 0
                val newMd = (md and (0xFFL shl mdShift).inv()) or (byteHash.toLong() shl mdShift)
                val currentMask = this.mask
                // For slots 0..6 this lands on the mirror word after the sentinel, so group reads
                // that wrap see the new byte. With mask 15, slot 2 gives 18 shr 3 = 2, and slot 10
                // gives 1, the slot's own word.
                metadata[(((slotNumber - 7) and currentMask) + (currentMask and 7)) shr 3] = newMd
                metadata[slotNumber shr 3] = newMd
                // A negative (inverted) index tells the caller the slot was newly claimed.
                return slotNumber.inv()
            }
            loopCount += 8
            slot = (slot + loopCount) and mask
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = HashCommon.maxFill(capacity()) - size
    }

    private fun allocateMetadata(capacity: Int) {
        metadata = if (capacity == 0) HashCommon.EMPTY_METADATA else {
            // every byte starts out as empty (0x80)
            LongArray(((capacity + 15) and 7.inv()) shr 3).also { it.fill(MSBS64) }
        }
        // sentinel byte right after the last slot
        val sentinelIndex = capacity shr 3
        val sentinelBits = 0xFFL shl ((capacity and 7) shl 3)
        metadata[sentinelIndex] = (metadata[sentinelIndex] and sentinelBits.inv()) or sentinelBits
        updateGrowthLeft()
    }

    /**
     * Allocates internal storage elements.
     *
     * @param initialCapacity Requested capacity; a non-zero value is normalized and is at least 7.
     */
    private fun allocate(initialCapacity: Int) {
        // A normalized capacity of at least 7 keeps a full 8-byte group available; a zero request
        // gives an empty table.
        mask = if (initialCapacity > 0) maxOf(7, HashCommon.normalizeCapacity(initialCapacity)) else 0
        allocateMetadata(mask)

        // Hot path data arrays
        keys = IntArray(mask)
        values = IntArray(mask)
    }

    public fun rehashOrGrow() {
        // Rehashes in place while size is at most 25/32 of capacity, otherwise grows. With mask
        // 127 that means up to 99 entries (3175 / 32).
        if (mask > 8 // if capacity < 15 -> just grow table
            && java.lang.Long.compareUnsigned(size * 32L, mask * 25L) <= 0
        ) {
            rehashInPlace()
        } else {
            resize(HashCommon.growCapacity(mask))
        }
    }

    public fun clear() {
        size = 0
        if (metadata !== HashCommon.EMPTY_METADATA) {
            metadata.fill(MSBS64)
            val sentinelIndex = mask shr 3
            val sentinelBits = 0xFFL shl ((mask and 7) shl 3)
            metadata[sentinelIndex] = (metadata[sentinelIndex] and sentinelBits.inv()) or sentinelBits
        }
        updateGrowthLeft()
    }

    /**
     * Rehashes the table in place, turning deleted slots back into empty ones without growing it.
     */
    public fun rehashInPlace() {
        val localMD = metadata
        val localMask = mask
        val localKeys = keys
        val localValues = values

        // full slots become deleted, empty and deleted slots become empty
        val remainingProcessing = (localMask + 7) shr 3
        for (i in 0 until (remainingProcessing)) {
            val wordToModify = localMD[i]
            val relItem = wordToModify and MSBS64
            // Per byte, full (0xxxxxxx) becomes 0xFE and empty, deleted or sentinel becomes 0x80,
            // with no carry between bytes.
            val newCounts = (relItem.inv() + (relItem ushr 7)) and -0x101010101010102L
            localMD[i] = newCounts
        }
        // restore the sentinel and copy the first group after it
        val idx = localMD.lastIndex
        // Relies on the sentinel being the top byte of the next-to-last word, which holds for
        // capacity 15: byte 15 is word 1's top byte.
        localMD[idx - 1] = (localMD[idx - 1] and 0xFFFFFFFFFFFFFFL) or -0x100000000000000L
        localMD[idx] = localMD[0]

        var slot = 0
        while (slot != localMask) { // we loop over the slots
            val md = localMD[slot shr 3]
            val mdShift: Int = slot and 7 shl 3
            // only slots that were full before the conversion above need to be placed again
            if (((md shr mdShift) and 0xFFL) == 0xFEL) {
                val value = localKeys[slot]
                val immutableSlot = slot

                val hashCode = value.hashCode() * -862048943
                val hash: Int = hashCode xor (hashCode shl 16)
                val maskedHash = hash ushr 7
                val newSlot = findEmptySlot(maskedHash)

                val probeOffset = maskedHash and localMask
                // Compares which group of the probe sequence each slot falls in; an entry already
                // in the right group stays put.
                val probeIndex = ((immutableSlot - probeOffset) and localMask) shr 3
                val newProbeIndex = ((newSlot - probeOffset) and localMask) shr 3
                if (probeIndex == newProbeIndex) {
                    localMD[slot shr 3] = (hash and 0x7F).toLong() shl mdShift or (localMD[slot shr 3] and (0xFFL shl mdShift).inv())
                    // Keeps the mirror word in step with word 0, with the top byte's high bit
                    // forced so it never reads as full.
                    localMD[localMD.lastIndex] = (localMD[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                    slot++
                    continue
                }

                val newSlotMd = localMD[newSlot shr 3]
                val newSlotShift: Int = newSlot and 7 shl 3
                // The target is either empty (0x80) or another waiting entry (0xFE), which is
                // swapped in instead.
                if (((newSlotMd shr newSlotShift) and 0xFFL) == 0x80L) { // the new slot is empty: move the entry there
                    localMD[newSlot shr 3] = (hash and 0x7F).toLong() shl newSlotShift or (newSlotMd and (0xFFL shl newSlotShift).inv())
                    localMD[slot shr 3] = (localMD[slot shr 3] and (0xFFL shl mdShift).inv()) or (0x80L shl mdShift)
                    localKeys[newSlot] = localKeys[immutableSlot]
                    localKeys[immutableSlot] = 0

                    localValues[newSlot] = localValues[immutableSlot]
                    localValues[immutableSlot] = 0
                } else {
                    localMD[newSlot shr 3] = (hash and 0x7F).toLong() shl newSlotShift or (newSlotMd and (0xFFL shl newSlotShift).inv())
                    val tmp = localKeys[newSlot]

                    localKeys[newSlot] = localKeys[immutableSlot]
                    localKeys[immutableSlot] = tmp

                    val tmpV = localValues[newSlot]
                    localValues[newSlot] = localValues[immutableSlot]
                    localValues[immutableSlot] = tmpV

                    slot-- // process the entry swapped into the current slot again
                }
                localMD[localMD.lastIndex] = (localMD[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
            }
            slot++
        }

        // Deleted slots are now empty again, so the growth budget is recomputed.
        updateGrowthLeft()
    }

    public fun put(key: Int, value: Int) {
        insert(key, value)
    }

    /**
     * Resize function.
     */
    public fun resize(newCapacity: Int) {
        val oldMetadata = metadata
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = mask

        // allocate replaces the arrays, so the old ones are held locally for the copy.
        allocate(newCapacity)

        val mds = metadata
        val ks = keys
        val vs = values
        val newMask = mask
        for (i in 0 until oldCapacity) {
            val md = oldMetadata[i shr 3]
            val mdShift: Int = i and 7 shl 3
            // Bytes below 0x80 are full slots; keys are already unique, so no equality check is
            // needed.
            if (((md shr mdShift) and 0xFFL) < 0x80L) {
                val value = oldKeys[i]

                val hashCode = value.hashCode() * -862048943
                val hash: Int = hashCode xor (hashCode shl 16)
                val maskedHash = hash ushr 7
                val newSlot = findEmptySlot(maskedHash)

                val newSlotShift: Int = newSlot and 7 shl 3
                val newMd = (mds[newSlot shr 3] and (0xFFL shl newSlotShift).inv()) or ((hash and 0x7F).toLong() shl newSlotShift)

                // Same mirror write as in findKeySlot.
                mds[(((newSlot - 7) and newMask) + (newMask and 7)) shr 3] = newMd
                mds[newSlot shr 3] = newMd

                ks[newSlot] = value
                vs[newSlot] = oldValues[i]
            }
        }
    }

    /**
     * Sets [value] for [key], adding the key if it is not in the map yet.
     */
    public fun insert(key: Int, value: Int) {
        // findKeySlot may rehash or grow, so keys and values must be read only after it returns.
        var index = findKeySlot(key)
        if (index < 0) {
            index = index.inv()
        }
        keys[index] = key
        values[index] = value
    }
}
