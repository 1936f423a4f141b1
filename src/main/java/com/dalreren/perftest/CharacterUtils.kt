package com.dalreren.perftest

/**
 * Reads the text size spans of a range (the list spans size their markers with it).
 */
typealias CharacterUtils = SpanTextSizeHelper
