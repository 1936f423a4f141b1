package com.dalreren.perftest

/**
 * 时间变化监听器接口
 */
interface TickListener {
    /**
     * 时间增量回调
     * @param delta 时间增量
     */
    fun onTimeDelta(delta: Long)
}
