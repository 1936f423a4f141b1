/*
 * Exposes a Unit event flow, two suspending Int fetches and two suspending runners that return
 * their block's result.
 */
package com.dalreren.perftest

import kotlinx.coroutines.flow.Flow

interface CoroutineTaskGate {
    fun getEventFlow(): Flow<Unit>
    suspend fun fetchCount(): Int
    suspend fun fetchTotal(): Int
    suspend fun <T> runSuspend(block: suspend () -> T): T
    suspend fun <T> runWithFlag(block: suspend (Boolean) -> T): T
}
