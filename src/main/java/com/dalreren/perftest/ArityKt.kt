/*
 * Exposes an Invocable's arity as the size of its arguments.
 */
package com.dalreren.perftest

val Invocable<*>.arity: Int
    get() = arguments.size
