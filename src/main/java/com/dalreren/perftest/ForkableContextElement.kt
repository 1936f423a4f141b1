package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext

/**
 * Context element that is copied into child coroutines and merged with an element that
 * overwrites it.
 */
public interface ForkableContextElement<S> : ThreadLocalState<S> {

    /**
     * Returns the copy of this element for a child coroutine.
     */
    public fun copyForChild(): ForkableContextElement<S>?

    /**
     * Merges this element with the `overwritingElement` of the child context.
     */
    public fun mergeWith(overwritingElement: CoroutineContext.Element): CoroutineContext
}
