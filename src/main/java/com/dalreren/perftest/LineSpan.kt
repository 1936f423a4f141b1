/*
 * Holds a line number, offset, length and repeatable flag; only lineNumber is public.
 */
package com.dalreren.perftest

class LineSpan(
    val lineNumber: Int,
    private val offset: Int,
    private val length: Int,
    private val isRepeatable: Boolean
) {

}
