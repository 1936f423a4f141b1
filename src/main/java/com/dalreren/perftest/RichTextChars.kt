package com.dalreren.perftest

/**
 * The marker characters a list or checkbox paragraph starts with.
 */
object RichTextChars {
    private val placeholderChars = setOf('\u200b', '\u200c')

    fun getPlaceholderChars(): Set<Char> = placeholderChars
}
