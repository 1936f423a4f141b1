package com.dalreren.perftest

import java.util.concurrent.CancellationException

/**
 * E is covariant, so a receiver of a subtype can be used as a receiver of a supertype.
 */
interface ChannelReceiver<out E> {

    suspend fun receive(): E

    /**
     * Receives an element from this channel.
     *
     * @return a [ReceiveResult] that either represents the element received from this channel
     *   or its closed instance.
     */
    suspend fun receiveCatching(): ReceiveResult<E>

    /**
     * Retrieves an element from this channel without suspending.
     */
    fun poll(): E?

    /**
     * Returns a [ChannelIterator] to iterate over the elements of this channel.
     */
    operator fun iterator(): ChannelIterator<E>

    /**
     * Clause for [receiveCatching].
     */
    fun onReceiveCatching(): QueryHandler<ReceiveResult<E>>

    /**
     * Clause for [receive].
     */
    fun onReceive(): QueryHandler<E>

    /**
     * The cause defaults to null, so callers may cancel without giving one.
     */
    fun cancel(cause: CancellationException? = null)
}
