package com.dalreren.perftest

import java.util.regex.Pattern

/**
 * Link patterns the web pages must not open, beyond the environment's own list; the app adds to it
 * while it runs.
 */
object ExtraPatternSource {

    private val patterns = mutableListOf<Pattern>()

    fun addPattern(pattern: Pattern) {
        patterns.add(pattern)
    }

    fun getPatterns(): List<Pattern>? = patterns.takeIf { it.isNotEmpty() }?.toList()
}
