/*
 * Pairs a mutable value holder with a scope context; reads and writes of value pass straight
 * through to the holder.
 */
package com.dalreren.perftest

/**
 * 将可变状态与其所属的协程上下文组合在一起
 */
private class ContextualState<T>(
    private val state: MutableValueHolder<T>,
    override val coroutineContext: ScopeContext,
) : ContextAware<T>, MutableValueHolder<T> {
    override var value: T
        get() = state.value
        set(value) { state.value = value }
}
