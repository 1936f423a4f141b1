/*
 * Wraps the given enum array by passing it to ht4 as an et4.
 */
package com.dalreren.perftest

public fun <E : Enum<E>> enumEntries(entries: Array<E>): et4<E> = ht4(entries)
