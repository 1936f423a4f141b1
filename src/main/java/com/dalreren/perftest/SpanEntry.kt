package com.dalreren.perftest

/**
 * A span of the selection with its start, as the toolbar sync collects them.
 */
typealias SpanEntry = SpanData
