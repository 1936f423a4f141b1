package com.dalreren.perftest

/**
 * The name the topic and circle heads give AndroidX's palette of a cover image.
 */
typealias ColorPalette = androidx.palette.graphics.Palette
