package com.platform.usercenter.basic.core.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * Stand-in for the vendor user-centre SDK's request de-duplication (usercenter basic mvvm): while
 * a request of a key is loading, asking again under that key gives the running request.
 */
class ProtocolHelper @Inject constructor() {
    private val running = ConcurrentHashMap<String, LiveData<*>>()

    fun <T> runIfNotRunning(key: String, source: LiveData<Resource<T>>): LiveData<Resource<T>> {
        @Suppress("UNCHECKED_CAST")
        (running[key] as? LiveData<Resource<T>>)?.let { return it }
        val result = MediatorLiveData<Resource<T>>()
        result.addSource(source) { value ->
            result.value = value
            if (!Resource.isLoading(value.status)) {
                running.remove(key)
                result.removeSource(source)
            }
        }
        running[key] = result
        return result
    }
}
