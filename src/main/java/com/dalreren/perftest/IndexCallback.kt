package com.dalreren.perftest

/**
 * Sets and reads an index.
 */
internal interface IndexCallback {

    /** Sets the current index. */
    fun setIndex(index: Int)

    /** Returns the current index; -1 unless overridden. */
    fun getIndex(): Int = -1
}
