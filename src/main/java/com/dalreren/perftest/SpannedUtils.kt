/*
 * Returns the last span of a chosen type in a Spanned text, or null when there is none.
 */
package com.dalreren.perftest

import android.text.Spanned

/**
 * A public inline function calls the private finder here, which this suppression allows.
 */
@Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
inline fun <reified T : Any> Spanned.getLastSpan(): T? = findLastSpan(this, T::class.java)

private fun <T> findLastSpan(text: Spanned, kind: Class<T>): T? {
    // The last element is the last one in the array getSpans returns for the whole text.
    val spans = text.getSpans(0, text.length, kind)!!
    if (spans.isEmpty()) {
        return null
    }
    return spans[spans.size - 1]
}
