package com.dalreren.perftest

/**
 * [ScatterMap] is a container with a Map-like interface based on a flat
 * hash table implementation, whose keys are longs.
 * */
sealed class ScatterMap<V> {
    /**
     * Eight control bytes are packed into each Long. A byte below 0x80 marks a full slot, and its
     * low 7 bits hold h2.
     */
    @JvmField var metadata = HashCommon.EMPTY_METADATA
    /**
     * Slot positions are wrapped with `and mask`, so mask must have the form 2^k - 1.
     */
    @JvmField var mask = 0
    @JvmField var size = 0
    @JvmField var keys = LongArrays.empty()
    @JvmField var values: Array<Any?> = SortedArraySearch.EMPTY_OBJECTS

    /**
     * Returns the capacity of this map.
     */
    fun getCapacity(): Int = mask

    /**
     * Returns the size of this map.
     */
    fun getSize(): Int = size

    /**
     * Returns true if this map has no entries.
     */
    val isEmpty: Boolean
        get() = size == 0

    /**
     * Returns true if the specified key is present in this map.
     *
     * @param key The key to search for
     *
     * @return True if the map contains the specified key, false otherwise
     */
    fun containsKey(key: Long): Boolean {
        return findKeyIndex(key) >= 0
    }

    /**
     * Returns the value whose key is equal to the specified key. If
     * no key is equal to the specified key, returns null.
     *
     * @param key The key whose associated value is to be returned
     *
     * @return The value associated to the specified key, or null
     *         if the key is not in the map
     */
    operator fun get(key: Long): V? {
        val index = findKeyIndex(key)
        @Suppress("UNCHECKED_CAST")
        return if (index >= 0) values[index] as V else null
    }

    /**
     * Returns the slot index of [key], or -1 if the key is not in the map.
     */
    private fun findKeyIndex(key: Long): Int {
        // The low 7 bits of spread become h2 and the rest picks the start slot. With spread
        // 0x12345685, h2 is 0x05 and the start is 0x2468AD and mask.
        val hash = key.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        val h2 = spread and 0x7F
        val mask = this.mask
        var probeOffset = (spread ushr 7) and mask
        var probeIndex = 0
        while (true) {
            val metadata = this.metadata
            val slotIndex = probeOffset shr 3
            val bitOffset = (probeOffset and 7) shl 3
            // Reads 8 control bytes from probeOffset, which may span two words. When bitOffset is
            // 0, the sign mask clears the upper term, because a 64-bit shift is a no-op on the
            // JVM.
            val group = ((metadata[slotIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or
                (metadata[slotIndex] ushr bitOffset)
            // 72340172838076673 is 0x0101010101010101, so a byte equal to h2 becomes zero. The
            // next line sets 0x80 in each zero byte. That test can give false positives, so the
            // key is still compared.
            val m = (h2 * 72340172838076673L) xor group
            var matches = m.inv() and (m - 72340172838076673L) and -9187201950435737472L
            while (matches != 0L) {
                // The trailing zero count divided by 8 gives the matching byte's position within
                // the group.
                val index = ((matches.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (keys[index] == key) return index
                matches = matches and (matches - 1L)
            }
            // an empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) return -1
            // The step grows by 8 each round, so the offsets run +8, +24, +48 from the start. The
            // loop ends only at an empty slot, so the table must always keep at least one.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and mask
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ScatterMap<*>) return false
        if (other.size != this.size) return false

        val keys = this.keys
        val values = this.values
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        for (index in 0 until lastIndex + 1) {
            var slot = metadata[index]
            // Skips words in which every byte has the high bit set and bit 0 clear, since such
            // bytes never mark a full slot.
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                var m = slot
                // Gives 8 for every word but the last one scanned (index == lastIndex), which
                // gives 7. That last word then ends the loop.
                val number = 8 - (index - lastIndex).inv().ushr(31)
                for (i in 0 until number) {
                    if ((m and 0xFFL) < 0x80L) {
                        val realIndex = (index shl 3) + i
                        val key = keys[realIndex]
                        val value = values[realIndex]
                        // other[key] is also null for an absent key, so a null value needs
                        // containsKey as well.
                        if (value == null) {
                            if (other[key] != null || !other.containsKey(key)) {
                                return false
                            }
                        } else if (value != other[key]) {
                            return false
                        }
                    }
                    m = m shr 8
                }
                if (number != 8) return true
            }
            if (index == lastIndex) break
        }

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        val keys = this.keys
        val values = this.values
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        for (index in 0 until lastIndex + 1) {
            var slot = metadata[index]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                var m = slot
                val number = 8 - (index - lastIndex).inv().ushr(31)
                for (i in 0 until number) {
                    if ((m and 0xFFL) < 0x80L) {
                        val realIndex = (index shl 3) + i
                        val key = keys[realIndex]
                        val value = values[realIndex]
                        // Summing the terms makes the result independent of slot order, so equal
                        // maps hash alike.
                        result += key.hashCode() xor (value?.hashCode() ?: 0)
                    }
                    m = m shr 8
                }
                if (number != 8) return result
            }

            if (index == lastIndex) break
        }
        return result
    }

    override fun toString(): String {
        if (isEmpty) return "{}"
        val stringBuilder = StringBuilder()
        stringBuilder.append('{')
        val keys = this.keys
        val values = this.values
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        var count = 0
        for (index in 0 until lastIndex + 1) {
            var slot = metadata[index]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                var m = slot
                val number = 8 - (index - lastIndex).inv().ushr(31)
                for (i in 0 until number) {
                    if ((m and 0xFFL) < 0x80L) {
                        val realIndex = (index shl 3) + i
                        val key = keys[realIndex]
                        val value = values[realIndex]
                        stringBuilder.append(key)
                        stringBuilder.append('=')
                        // A map that holds itself prints "(this)" to avoid endless recursion.
                        stringBuilder.append(if (value === this) "(this)" else value)
                        count++
                        if (count < this.size) {
                            stringBuilder.append(',',)
                            stringBuilder.append(' ')
                        }
                    }
                    m = m shr 8
                }
                if (number != 8) break
            }

            if (index == lastIndex) break
        }
        stringBuilder.append('}')
        return stringBuilder.toString()
    }
}
