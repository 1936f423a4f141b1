package com.dalreren.perftest

/**
 * The bullet paragraph span, as the style flush names it.
 */
typealias HeadingSpan = UnorderedListSpan
