package com.dalreren.perftest

/**
 * The paragraph span measures, as the span processor names them.
 */
typealias SpanConfig = ListSpanConfig
