/*
 * A coroutine scope that can also send elements into a channel.
 */
package com.dalreren.perftest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

internal interface ProducerChannel<E> : CoroutineScope, SendChannel<E> {
    fun asReceiveChannel(): SendChannel<E>

}
