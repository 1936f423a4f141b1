package com.dalreren.perftest

/**
 * Gives a new numbered paragraph its style: the leading margin its number takes.
 */
object ListStyleProvider {
    fun defaultStyle(): Int = ListSpanConfig.gapWidth
}
