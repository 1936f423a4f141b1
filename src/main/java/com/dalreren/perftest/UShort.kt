package com.dalreren.perftest

/**
 * An unsigned short integer, 16 bits wide.
 */
@JvmInline
public value class UShort @PublishedApi internal constructor(@PublishedApi internal val data: Short): Comparable<UShort> {

    public companion object

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    public override operator fun compareTo(other: UShort): Int = (this.data.toInt() and 0xFFFF).compareTo(other.data.toInt() and 0xFFFF)

    /**
     * The same mask makes a stored -1 print as 65535.
     */
    public override fun toString(): String = (data.toInt() and 0xFFFF).toString()

}
