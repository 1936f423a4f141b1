package com.dalreren.perftest

import kotlin.math.max

class ShortArrayBuilder(bufferWithData: ShortArray) : PrimitiveArrayBuilder() {
    private var buffer: ShortArray = bufferWithData

    init {
        // Guarantees room for at least 10 entries even when the given buffer is smaller; size
        // still counts only the given entries.
        ensureCapacity(10)
    }

    // Returns a copy of the filled part of the buffer.
    override fun build(): Any {
        return toShortArray()
    }

    override var size: Int = bufferWithData.size
        private set

    // Ensures that the builder can hold [requiredCapacity] entries.
    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double the current length so repeated appends stay cheap, e.g. 10
            // -> 20.
            buffer = buffer.copyOf(max(requiredCapacity, 2 * buffer.size))
        }
    }

    /**
     * append value
     */
    fun append(c: Short) {
        ensureCapacity(size + 1)
        buffer[size++] = c
    }

    /**
     * Copies only the first size entries, so later appends never change an array already returned.
     */
    fun toShortArray(): ShortArray = buffer.copyOf(size)
}
