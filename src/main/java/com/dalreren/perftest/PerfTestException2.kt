/*
 * An exception whose message is fixed when it is built.
 */
package com.dalreren.perftest

internal class PerfTestException2 (override val message: String): PerfTestException()
