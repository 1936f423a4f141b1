package com.dalreren.perftest

/**
 * A match that can step to the following match through next. Each read of matchHolder builds a new
 * holder around this match.
 */
internal interface RegexMatchResult {
    /**
     * The range of indices in the original string where match was captured.
     */
    val range: IntRange

    /**
     * The substring from the input string captured by this match.
     */
    val value: String

    /**
     * A [MatchGroupCollection] with information about matched groups.
     */
    val groups: MatchGroupCollection

    /**
     * The values of the groups captured by this match.
     */
    val groupValues: List<String>

    /** Wraps this match in a [MatchResultHolder]. */
    val matchHolder: MatchResultHolder get() = MatchResultHolder(this)

    /**
     * Holds a [match] instance.
     */
    class MatchResultHolder(val match: RegexMatchResult)

    /**
     * Returns the next match, or `null` if there is none.
     */
    fun next(): RegexMatchResult?
}
