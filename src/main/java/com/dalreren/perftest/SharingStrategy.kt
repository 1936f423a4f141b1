/*
 * Declares how a subscriber-count flow becomes a flow of ShareCommand values. The companion holds
 * two strategy instances and a factory that builds WhileSubscribed from a stop timeout and a
 * replay expiration.
 */
package com.dalreren.perftest

import kotlinx.coroutines.flow.Flow

/**
 * 定义Flow的共享策略的接口
 */
interface SharingStrategy {
    /**
     * 根据订阅者数量的变化来开始或停止共享状态的收集
     *
     * @param subscriptionCount 共享状态的订阅者数量
     * @return 控制上游收集的命令Flow
     */
    fun command(subscriptionCount: DistinctMarker<Int>): Flow<ShareCommand>

    /**
     * 共享策略工厂的伴生对象
     *
     * 提供创建共享策略的工厂方法
     */
    companion object SharingStrategyFactory {
        // Both strategies are single instances, created once with the companion and shared by all
        // callers.
        val lazily: SharingStrategy = LazySharingStarted()

        val eagerly: SharingStrategy = EagerSharingStarted()

        /**
         * 基于订阅者存在启动和停止收集上游的策略。
         *
         * @param stopTimeoutMillis 停止收集上游前的等待时长，默认值为 0。
         * @param replayExpirationMillis 重播缓存的过期时长，默认值为 [Long.MAX_VALUE]。
         */
        fun whileSubscribed(
            stopTimeoutMillis: Long = 0,
            replayExpirationMillis: Long = Long.MAX_VALUE
        ): SharingStrategy = WhileSubscribed(stopTimeoutMillis, replayExpirationMillis)
    }
}
