/*
 * Three directions whose toString returns the text given to each constant rather than its name.
 */
package com.dalreren.perftest

internal enum class Direction(private val value: String) {
    IN("in"),
    OUT("out"),
    INV("");

    override fun toString(): String {
        return value
    }
}
