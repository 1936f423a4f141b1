package com.oplus.community.bus

import com.dalreren.perftest.LiveDataRegistry
import com.dalreren.perftest.LiveDataWrapper

object LiveDataBus {
    /**
     * Untyped variant: values come back as Any, so callers cast them themselves.
     */
    fun getLiveData(key: String): LiveDataWrapper<Any> {
        return getTypedLiveData(key, Any::class.java)
    }

    // type only fixes the value type of the returned live data
    fun <T> getTypedLiveData(key: String, type: Class<T>): LiveDataWrapper<T> {
        return LiveDataRegistry.get(key)
    }
}
