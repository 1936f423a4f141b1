/*
 * Adds lazy deletion to SparseArrayCompat: remove overwrites the value with this file's private
 * tombstone and sets garbage, get treats such slots as absent, and compact closes the gaps.
 */
package com.dalreren.perftest

private val tombstone = Any()

fun <E> SparseArrayCompat<E>.compact() {
    compactArray()
}

fun <E> SparseArrayCompat<E>.get(key: Int): E? {
    val i = SortedArraySearch.binarySearch(keys, size, key)
    if (i >= 0) {
        val v = values[i]
        if (v !== tombstone) {
            return v as E?
        }
    }
    return null
}

fun <E> SparseArrayCompat<E>.remove(key: Int) {
    val i = SortedArraySearch.binarySearch(keys, size, key)
    if (i >= 0) {
        val v = values[i]
        if (v !== tombstone) {
            values[i] = tombstone as E?
            garbage = true
        }
    }
}

private fun <E> SparseArrayCompat<E>.compactArray() {
    val n = this.size
    val k = this.keys
    val v = this.values

    var load = 0
    for (i in 0..<n) {
        val value = v[i]
        if (value !== tombstone) {
            // Live entries slide left in key order; keys [1, 2, 3] with 2 removed become [1, 3]
            // with size 2, and the vacated value slot is cleared.
            if (i != load) {
                k[load] = k[i]
                v[load] = value
                v[i] = null
            }
            load++
        }
    }

    this.garbage = false
    this.size = load
}
