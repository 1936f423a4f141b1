/*
 * Inline wrapper over a Unit state holder from StateFactory, where reads and rewrites of the same
 * value signal dependency and change.
 */
package com.dalreren.perftest

/**
 * 包装一个 Unit 状态：[readState] 读取它，[writeState] 重新写入以通知变化。
 */
@JvmInline
value class StateTrigger(
    private val state: MutableValueHolder<Unit> = StateFactory.create(Unit, StateFactory.defaultPolicy())
) {
    fun readState() {
        state.value
    }

    fun writeState() {
        state.value = Unit
    }
}
