/*
 * Holds one shared zero-length stack-trace array so it can be reused.
 */
package com.dalreren.perftest

internal val emptyStackTrace: Array<StackTraceElement> = arrayOf()
