/*
 * Holds the given translator list as a read-only property.
 */
package com.dalreren.perftest

class TranslatorRegistry(translators: List<Translator>) {


    val translators: List<Translator> = translators
}
