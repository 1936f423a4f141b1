package com.dalreren.perftest

/**
 * The paragraph span a bullet group span ([CloneableValue2]) gathers.
 */
typealias ItemState = UnorderedListSpan
