package com.dalreren.perftest

/**
 * A span found in the text with the position it was found at; [order] sorts spans by it.
 */
data class SpanData(val span: CloneableValue, val order: Int)
