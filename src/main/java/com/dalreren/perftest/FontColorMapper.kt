package com.dalreren.perftest

/**
 * The six text colours of the editor's colour panel; the first is the normal text colour.
 */
object FontColorMapper {
    val instance: FontColorMapper get() = this

    val colors = intArrayOf(
        0xFF000000.toInt(),
        0xFFE53935.toInt(),
        0xFFFB8C00.toInt(),
        0xFF43A047.toInt(),
        0xFF1E88E5.toInt(),
        0xFF8E24AA.toInt(),
    )

    /**
     * Index of the palette colour written as [hex] ("#RRGGBB"), or -1.
     */
    fun toIndex(hex: String?): Int = colors.indexOfFirst { ColorFormatter.toHexString(it).equals(hex, true) }
}
