/*
 * Builds indexed context-receiver identifiers from one fixed prefix and turns arbitrary strings
 * into name-safe text.
 */
package com.dalreren.perftest

internal object ContextReceiverNames {
    private val CONTEXT_RECEIVER_PREFIX: String = "\$context_receiver"

    @JvmStatic
    fun contextReceiverName(index: Int): Name =
        Name.identifier("${CONTEXT_RECEIVER_PREFIX}_$index")

    /**
     * Matches any character that is not a Unicode letter or digit, so "a-b c" becomes "a_b_c".
     */
    private val NON_ALPHANUMERIC_REGEX: Regex =
        Regex("[^\\p{L}\\p{Digit}]")

    @JvmStatic
    fun sanitizeName(name: String): String =
        name.replace(NON_ALPHANUMERIC_REGEX, "_")
}
