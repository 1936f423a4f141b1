/*
 * Each function throws its named standard exception with the given message; their return type is
 * Unit, so code after a call isn't seen as unreachable.
 */
package com.dalreren.perftest

import java.util.NoSuchElementException

fun throwIllegalArgument(message: String) { throw IllegalArgumentException(message) }
fun throwIllegalState(message: String) { throw IllegalStateException(message) }
fun throwNoSuchElement(message: String) { throw NoSuchElementException(message) }
fun throwIndexOutOfBounds(message: String) { throw IndexOutOfBoundsException(message) }
