/*
 * Channel send side: suspending send, immediate trySend, close with optional cause, close
 * handlers.
 */
package com.dalreren.perftest

interface SendChannel<in E> {
    val isClosedForSend: Boolean

    fun invokeOnClose(handler: (/* cause: */ Throwable?) -> Unit)

    fun close(cause: Throwable? = null): Boolean

    suspend fun send(element: E)

    fun trySend(element: E): Any?
}
