package com.dalreren.perftest

/**
 * Parsing of the numbers that links carry as text.
 */
object StringUtils {

    /**
     * The number [value] spells, or null when it is not one.
     */
    fun parseLong(value: String?): Long? = value?.trim()?.toLongOrNull()
}
