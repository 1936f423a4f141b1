package com.dalreren.perftest

/**
 * Supplies a display label, or null when there is none.
 */
interface LabelProvider {
    fun getLabel(): String?
}
