/*
 * Carries a connection wrapper in a coroutine context under a key supplied by the caller.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext

class ConnectionContextElement(
    override val key: CoroutineContext.Key<ConnectionContextElement>,
    val connectionWrapper: ConnectionWrapper
) : CoroutineContext.Element
