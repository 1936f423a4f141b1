package com.dalreren.perftest

/**
 * The paragraph the span processor applies a paragraph span to.
 */
typealias ParagraphInfo = Paragraph
