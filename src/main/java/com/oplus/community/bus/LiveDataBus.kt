/*
 * Every accessor here, whatever its name or type parameter, resolves the key through
 * LiveDataRegistry.get, so all aliases share one registry entry per key and differ only in the
 * static value type they return.
 */
package com.oplus.community.bus

import com.dalreren.perftest.BusLiveData
import com.dalreren.perftest.LiveDataRegistry

object LiveDataBus {
    fun getLiveData(key: String): BusLiveData<Any> {
        return getTypedLiveData(key, Any::class.java)
    }

    /**
     * JvmName gives this generic variant its own JVM method name, apart from the untyped
     * getLiveData.
     */
    @JvmName("getLiveDataOf")
    fun <T> getLiveData(key: String): BusLiveData<T> = LiveDataRegistry.get(key)

    fun get(key: String): BusLiveData<Any> = getLiveData(key)

    fun with(key: String): BusLiveData<Any> = getLiveData(key)

    @JvmName("withOf")
    fun <T> with(key: String): BusLiveData<T> = LiveDataRegistry.get(key)

    // type only fixes the value type of the returned live data
    fun <T> getTypedLiveData(key: String, type: Class<T>): BusLiveData<T> {
        return LiveDataRegistry.get(key)
    }
}
