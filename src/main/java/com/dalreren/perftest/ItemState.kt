package com.dalreren.perftest

/**
 * The paragraph span a bullet group span ([BulletGroupSpan]) gathers.
 */
typealias ItemState = UnorderedListSpan
