package com.dalreren.perftest

/**
 * Supplies a display label as a non-null String.
 */
interface LabelProvider {
    fun getLabel(): String
}
