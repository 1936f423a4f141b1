/*
 * Wraps a suspending function that runs with a DeepRecursiveScope receiver.
 */
package com.dalreren.perftest

class SuspendBlock<T, R>(val block: suspend DeepRecursiveScope<T, R>.(T) -> R)
