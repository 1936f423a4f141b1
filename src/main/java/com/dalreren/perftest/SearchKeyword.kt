package com.dalreren.perftest

/**
 * Something the user can search for by its text: a trend, a history record or a suggestion.
 */
interface ValueProvider {
    fun getValue(): String?
}

/** [ValueProvider.getValue] in the property form the home page reads. */
val ValueProvider.value: String? get() = getValue()

/**
 * The names search gives [ValueProvider].
 */
typealias Searchable = ValueProvider

typealias SuggestedKeyword = ValueProvider
