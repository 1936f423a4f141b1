/*
 * Coroutine context key that converts an element through safeCast and matches either itself or a
 * single base key.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext

abstract class SafeCastElementKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (CoroutineContext.Element) -> E
) : CoroutineContext.Key<E> {

    /**
     * Nested keys are flattened, so a key built on another SafeCastElementKey matches that key's
     * own base.
     */
    private val baseKey: CoroutineContext.Key<*> =
        if (baseKey is SafeCastElementKey<*, *>) baseKey.baseKey else baseKey

    fun matches(key: CoroutineContext.Key<*>) = key === this || baseKey === key

    fun castElement(element: CoroutineContext.Element): E = safeCast(element)
}
