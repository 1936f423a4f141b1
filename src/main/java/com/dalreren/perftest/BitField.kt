package com.dalreren.perftest

/**
 *
 * Used to access/manipulate bits in an integer.
 * 用于访问/操作整数中的位。
 *
 */
class BitField {
    /** The LSB of the field.  <br></br>  */
    val shift: Int

    /** The number of bits in the field.  Does NOT include any shift.  <br></br>  */
    val bitCount: Int
    /**
     * Holds the expected field contents, unshifted. matches compares against it and setValueIn
     * shifts it into place.
     */
    val value: Int

    /**
     * @param shift    - The shift of the field.  The value is shifted left by "shift" bits.
     * @param bitCount - The number of bits in the field.
     * @param value    a value
     */
    constructor(shift: Int, bitCount: Int, value: Int) {
        this.shift = shift
        this.bitCount = bitCount
        this.value = value
    }

    /**
     * Creates a bitfield for the given boolean field, with a value of 1.
     * 为给定的布尔字段创建一个值为 1 的位域。
     */
    constructor(field: BitFlags.BooleanField) : this(field, 1) {}

    /**
     * Creates a bitfield with the specified value.
     * 使用指定值创建位域。
     */
    constructor(field: BitFlags.Field<*>, value: Int) : this(field.shift, field.bitCount, value) {}

    /**
     * @return true if the bits of the given integer at this field equal [value].
     */
    fun matches(input: Int): Boolean {
        //  Compute the mask - "shift up" 0b1 by the length.  Then subtract 1 because that'll fill in all the bits up to that point.
        val shiftedMask = (1 shl bitCount) - 1
        //  Shift the input integer.
        val shifted = input ushr shift
        // Infix and binds tighter than ==, so the masked bits are compared. With shift 2, bitCount
        // 3 and value 5: 0b10100 ushr 2 is 0b101, masked it is 5, so true.
        return shifted and shiftedMask == value
    }

    /**
     * @return The integer with this BitFields value set on it.
     */
    fun setValueIn(input: Int): Int {
        //Shift up a mask of all 1s.
        val mask = (1 shl bitCount) - 1
        // bitCount must stay below 32, since shl uses only the low five bits. With shift 2 and
        // bitCount 3 the mask is 0b11100, and value 5 on 0b11111 gives 0b00011 + 0b10100 =
        // 0b10111.
        val shifted = mask shl shift
        //  Bitwise NOT to flip the bits, and thus the mask as well.
        val notted = shifted.inv()
        //  Use that to "AND" off the target area in the input and add the shifted value.
        return (input and notted) + (value shl shift)
    }
}
