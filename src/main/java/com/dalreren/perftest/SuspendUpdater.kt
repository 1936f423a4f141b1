/*
 * Suspending contract to detect changes, fetch, and produce updated data.
 */
package com.dalreren.perftest

interface SuspendUpdater<T> {

    suspend fun hasChanged(currentData: T): Boolean

    suspend fun fetch()

    suspend fun update(currentData: T): T
}
