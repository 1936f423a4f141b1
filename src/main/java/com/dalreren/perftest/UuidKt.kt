package com.dalreren.perftest

/**
 * Passes all four arguments to writeLongBits unchanged and in the same order, so the index range
 * follows writeLongBits.
 */
internal fun Long.copyUuidBits(dst: ByteArray, dstOffset: Int, startIndex: Int, endIndex: Int) {
    this.writeLongBits(dst, dstOffset, startIndex, endIndex)
}

/**
 * Returns the serialized form of [uuid].
 */
public fun serializedUuid(uuid: Uuid): Any = UuidSerialized(uuid.mostSignificantBits, uuid.leastSignificantBits)

/**
 * Creates a UUID from its hexadecimal string representation.
 */
public fun parseHex(hexString: String): Uuid = uuidFromHexString(hexString)

/**
 * Creates a UUID from its hexadecimal string representation with dashes.
 */
public fun parseDashed(hexDashString: String): Uuid = uuidFromHexDashString(hexDashString)
