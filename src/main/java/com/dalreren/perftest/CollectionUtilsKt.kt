/*
 * Collection helpers that copy the elements of a given runtime Class into a new or a given
 * collection, and that reverse a list in place.
 */
package com.dalreren.perftest

import java.util.Collections

/**
 * 过滤Iterable是某个子类型的元素
 */
fun<R: Any> Iterable<*>.filterIsInstance(klass: Class<R>): List<R> {
    return filterIsInstanceTo(ArrayList<R>(), klass)
}

fun<C : MutableCollection<in R>, R : Any> Iterable<*>.filterIsInstanceTo(
    destination: C,
    klass: Class<R>
): C {
    for (element in this) {
        // Class.isInstance returns false for null, so null elements are always skipped.
        if (klass.isInstance(element)) {
            @Suppress("UNCHECKED_CAST")
            destination.add(element as R)
        }
    }
    return destination
}

fun <T> List<T>.reverseInPlace() {
    Collections.reverse(this)
}
