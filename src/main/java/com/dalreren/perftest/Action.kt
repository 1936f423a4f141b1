/*
 * Single-method callback type with no arguments or result, implementable as a lambda.
 */
package com.dalreren.perftest

internal fun interface Action {
    fun execute()
}
