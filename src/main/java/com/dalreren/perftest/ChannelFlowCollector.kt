/*
 * Forwards each emitted value to the wrapped channel by calling its send.
 */
package com.dalreren.perftest

internal class ChannelFlowCollector<T>(private val channel: SendChannel<T>) : Emitter<T> {
    override suspend fun emit(value: T) {
        channel.send(value)
    }

}
