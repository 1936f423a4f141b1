/*
 * A coroutine context element that carries no data and is identified by its companion Key.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext

private class EmptyContextElement : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<EmptyContextElement>

    override val key: CoroutineContext.Key<*> get() = Key
}
