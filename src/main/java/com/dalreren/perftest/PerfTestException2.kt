package com.dalreren.perftest

/**
 * Only adds a message constructor, so catch blocks for PerfTestException also catch it.
 */
class PerfTestException2 (message: String): PerfTestException(message)
