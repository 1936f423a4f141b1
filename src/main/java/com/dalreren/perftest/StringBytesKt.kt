/*
 * Concatenates strings into one byte array, one byte per char.
 */
package com.dalreren.perftest

fun concatToBytes(strings: Array<String>): ByteArray {
    var length = 0
    for (str in strings) {
        length += str.length
    }
    val bytes = ByteArray(length)
    var index = 0
    for (str in strings) {
        // toByte keeps only the low 8 bits of each char code.
        str.forEach { char ->
            bytes[index++] = char.code.toByte()
        }
    }
    return bytes
}
