package com.dalreren.perftest

import java.util.concurrent.ConcurrentHashMap

/**
 * The channels of the live-data bus by key; a key's channel is made on first use.
 */
object LiveDataRegistry {
    private val channels = ConcurrentHashMap<String, BusLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): BusLiveData<T> = channels.getOrPut(key) { BusLiveData<Any?>() } as BusLiveData<T>
}
