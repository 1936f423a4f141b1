package com.dalreren.perftest

/**
 * Supplies a display label, or null for none.
 */
interface LabelProvider {
    fun getLabel(): String?
}
