package com.dalreren.perftest

/**
 * value writer
 */
interface ValueWriter {
    /**
     * Write char
     */
    fun writeChar(c: Char)

    /**
     * Write text
     */
    fun writeText(text: String)

    /**
     * Write name
     */
    fun writeName(text: String)

    /**
     * Write long
     */
    fun writeLong(value: Long)
}
