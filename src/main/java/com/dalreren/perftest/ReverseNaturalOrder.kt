/*
 * Orders comparables descending by swapping compareTo's arguments; reversing it yields
 * NaturalOrder.
 */
package com.dalreren.perftest

import java.util.Comparator

internal object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder as Comparator<Comparable<Any>>
}
