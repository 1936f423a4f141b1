/*
 * A growable ULong buffer seeded with an existing array; when capacity is exceeded it at least
 * doubles, and build returns a copy trimmed to the written count.
 */
package com.dalreren.perftest

@OptIn(ExperimentalUnsignedTypes::class)
class LongList(bufferWithData: ULongArray) :
    PrimitiveArrayBuilder() {

    private var buffer = bufferWithData

    private var size = bufferWithData.size

    init {
        // A 3-element seed grows to capacity 10 and keeps size 3.
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(maxOf(requiredCapacity, buffer.size * 2))
        }
    }

    override val position: Int get() = size

    override fun build(): Any = toLongArray()

    fun add(c: ULong) {
        ensureCapacity()
        buffer[size++] = c
    }

    fun toLongArray(): ULongArray = buffer.copyOf(position)
}
