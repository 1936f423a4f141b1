/*
 * Describes a running task that exposes its source and output and can be cancelled.
 */
package com.dalreren.perftest

interface CancellableTask {
    val source: TaskSource
    val output: TaskOutput
    fun cancel()
}
