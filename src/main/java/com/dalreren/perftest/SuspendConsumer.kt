/*
 * Adds a suspending send to ValueConsumer for delivering values from coroutines.
 */
package com.dalreren.perftest

internal interface SuspendConsumer<T> : ValueConsumer<T> {
    /** 发送数据 */
    suspend fun send(value: T)
}
