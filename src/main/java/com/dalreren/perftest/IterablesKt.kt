/*
 * Helpers for the size of an Iterable when it is known, and for joining nested iterables into one
 * new list in iteration order.
 */
package com.dalreren.perftest

fun <T> Iterable<T>.countOrNull() = if (this is Collection) this.size else null

/**
 * 此 [Iterable] 为 [Collection] 时返回其元素数量，否则返回 [defaultValue]。
 */
fun <T> Iterable<T>.countOrDefault(defaultValue: Int) = countOrNull() ?: defaultValue

fun <T> Iterable<Iterable<T>>.flattenIterables(): List<T> {
    val result = ArrayList<T>()
    for (element in this) {
        result.addAll(element)
    }
    return result
}
