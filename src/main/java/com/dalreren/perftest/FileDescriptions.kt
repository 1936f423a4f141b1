/*
 * Builds a one-line description of a file operation from the source path, then " -> target" and ":
 * reason" when each is non-null. For example, files a and b with no reason give "a -> b".
 */
package com.dalreren.perftest

import java.io.File

object FileDescriptions {
    @JvmStatic
    fun describe(from: File, to: File?, reason: String?): String {
        return buildDescription(from, to, reason)
    }

    private fun buildDescription(from: File, to: File?, reason: String?): String {
        val builder = StringBuilder(from.toString())
        if (to != null) {
            builder.append(" -> $to")
        }
        if (reason != null) {
            builder.append(": $reason")
        }

        return builder.toString();
    }
}
