package com.dalreren.perftest

/**
 * How a [SpanCollector] decides that a span belongs to a range.
 */
enum class SpanMatchMode {
    /**
     * The span covers part of the range; for a cursor, the span must lie around it.
     */
    EXACT,

    /**
     * As [EXACT], and a cursor on a span's edge counts when the span's flags take in text typed
     * there.
     */
    SPAN_FLAGS,
}
