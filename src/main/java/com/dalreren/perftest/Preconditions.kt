/*
 * Throwing helpers whose Nothing return type lets callers use them as expressions.
 */
package com.dalreren.perftest

public fun failArgument(message: String): Nothing {
    throw IllegalArgumentException(message)
}

public fun failState(message: String): Nothing {
    throw IllegalStateException(message)
}
