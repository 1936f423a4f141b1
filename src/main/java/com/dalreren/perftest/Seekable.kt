/*
 * Seek by an offset from an integer source, returning a Long.
 */
package com.dalreren.perftest

interface Seekable {

    fun seekRelative(offset: Long, source: Int): Long

    fun seekPosition(offset: Long, source: Int): Long
}
