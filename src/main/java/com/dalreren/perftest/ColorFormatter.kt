package com.dalreren.perftest

import java.util.Locale

/**
 * Writes a colour as the "#RRGGBB" text rich-text styles are stored with.
 */
object ColorFormatter {
    fun toHexString(color: Int): String = String.format(Locale.ROOT, "#%06X", color and 0xFFFFFF)
}
