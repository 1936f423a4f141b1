/*
 * Sorts mutable lists in place, returning early on zero or one element.
 */
package com.dalreren.perftest

fun <T : Comparable<T>> MutableList<T>.sortList() {
    if (size <= 1) return
    this.sort()
}

fun <T> MutableList<T>.sortListWith(comparator: Comparator<in T>) {
    if (size <= 1) return
    this.sortWith(comparator)
}
