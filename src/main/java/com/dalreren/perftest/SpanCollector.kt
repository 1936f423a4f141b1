package com.dalreren.perftest

import android.text.Spannable

/**
 * Collects the spans of one kind that belong to a range of a text.
 */
fun interface SpanCollector {
    fun collect(str: Spannable, selection: TextRange, mode: SpanMatchMode): MutableList<Parent>
}
