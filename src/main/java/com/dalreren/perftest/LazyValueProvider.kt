/*
 * Wraps a producer in Kotlin's synchronized lazy, so the first get runs it once and later calls
 * reuse the result whatever context is passed.
 */
package com.dalreren.perftest

internal class LazyValueProvider<T>(
    valueProducer: () -> T
) : ValueProvider<T> {

    private val lazyValue: Lazy<T> = lazy(valueProducer)

    private fun resolveValue(): T = lazyValue.value

    override fun get(contextMap: ProviderContext): T = resolveValue()
}
