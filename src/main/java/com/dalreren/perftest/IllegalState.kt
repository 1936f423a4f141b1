/*
 * Throws IllegalStateException with the message; it never returns normally.
 */
package com.dalreren.perftest

public fun throwIllegalState(message: String): Unit =
    throw IllegalStateException(message)
