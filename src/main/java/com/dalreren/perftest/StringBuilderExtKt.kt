package com.dalreren.perftest

/**
 * Appends specific [value] to [StringBuilder].
 */

fun StringBuilder.appendAll(vararg value: String): StringBuilder {
        // An empty argument list leaves the builder unchanged; the same builder is returned for
        // chaining.
        for (item in value) {
            append(item)
        }
        return this
    }
