/*
 * Declares an open unchecked exception type that subclasses can extend.
 */
package com.dalreren.perftest

internal open class PerfTestException : RuntimeException()
