package com.dalreren.perftest

/**
 * The @mention span, as the comment input names it.
 */
typealias ScreenMentionSpan = SpanMarker
