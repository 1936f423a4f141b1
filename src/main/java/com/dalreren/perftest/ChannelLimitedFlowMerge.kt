/*
 * Merges several flows into one by collecting each source in its own coroutine inside a producer
 * scope and sending every value into one shared channel, so values from different flows interleave
 * in arrival order. produceImpl builds that channel with the configured context and capacity, and
 * collectTo starts one child coroutine per source, all sharing one SendingCollector. create
 * rebuilds the merge over the same flows when fusion asks for new channel settings.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.launch

@OptIn(InternalCoroutinesApi::class)
class ChannelLimitedFlowMerge<T>(
    private val flows: Iterable<Flow<T>>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND

) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
        // The launched collectors are children of this producer scope, so the channel closes only
        // after every source flow has finished.
        return scope.produce(context, capacity, block = { collectTo(this) })
    }

    //    launch：协程构建器，用于启动新的协程。它是 CoroutineScope 的扩展函数，
    // 可以在任何协程范围内启动一个子协程。launch 函数返回一个 Job，该 Job 用于控制和管理协程的生命周期。
    override suspend fun collectTo(scope: ProducerScope<T>) {
        // A single collector sends into the scope's channel, so with SUSPEND a full buffer
        // suspends every emitting flow.
        val collector = SendingCollector(scope)
        // 遍历每个 Flow<T>，并启动一个协程来收集数据。
        flows.forEach { flow ->
            scope.launch {
                // A failure in one flow fails the producer scope, which cancels the sibling
                // collectors.
                flow.collect(collector)
            }
        }
    }

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = ChannelLimitedFlowMerge(flows, context, capacity, onBufferOverflow)
}
