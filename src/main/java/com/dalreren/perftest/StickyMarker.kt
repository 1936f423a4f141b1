package com.dalreren.perftest

/**
 * A copy of a paragraph span, as [OrderedListSpan.clone] returns it.
 */
typealias StickyMarker = CopyableMarker
