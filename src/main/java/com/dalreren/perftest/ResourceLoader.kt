/*
 * Contract for a loader that suspends until loading finishes and exposes a count and a release
 * step.
 */
package com.dalreren.perftest

interface ResourceLoader {
    suspend fun awaitLoad()

    val count: Int

    fun release()
}
