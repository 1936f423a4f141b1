package com.dalreren.perftest

/**
 * Told when an editor's selection moves.
 */
fun interface SelectionChangedListener {
    fun onSelectionChanged(selStart: Int, selEnd: Int)
}
