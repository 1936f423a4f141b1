package com.dalreren.perftest

/**
 * Zero-width characters the editor keeps in its text that a copy leaves out.
 */
object CharacterSets {
    private val hidden = setOf('\u200b', '\u200c', '\u200e', '\uFEFF')

    fun hiddenChars(): Set<Char> = hidden
}
