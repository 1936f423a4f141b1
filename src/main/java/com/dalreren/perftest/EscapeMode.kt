/*
 * Two escaping strategies for text: PLAIN returns input unchanged, and HTML replaces only the
 * angle brackets with their entities.
 */
package com.dalreren.perftest

internal enum class EscapeMode {
    PLAIN {
        override fun escape(string: String): String {
            return string
        }
    },
    HTML {
        override fun escape(string: String): String {
            return string.replace("<", "&lt;")
                .replace(">", "&gt;")
        }
    };

    abstract fun escape(string: String): String
}
