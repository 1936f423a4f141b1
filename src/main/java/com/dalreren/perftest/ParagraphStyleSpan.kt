package com.dalreren.perftest

/**
 * A list-like paragraph span other than numbering (bullet, checkbox).
 */
interface ParagraphStyleSpan : CopyableMarker
