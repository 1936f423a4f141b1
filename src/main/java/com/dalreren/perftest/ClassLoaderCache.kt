package com.dalreren.perftest

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * Values are weakly held, so an environment can be collected. Its entry then goes stale and is
 * removed on the next lookup.
 */
private val cache: ConcurrentMap<WeakClassLoaderKey, WeakReference<RuntimeEnvironment>> =
    ConcurrentHashMap()

fun Class<*>.getForClass(): RuntimeEnvironment {
    val classLoader = classLoaderOf(this)

    val weakKeyReference = WeakClassLoaderKey(classLoader)
    val contextMap = cache
    val resourceHolderReference = contextMap[weakKeyReference]
    if (resourceHolderReference != null) {
        val resourceHolder = resourceHolderReference.get()
        if (resourceHolder != null) {
            return resourceHolder
        }
        // The cached value was collected; drop the stale entry
        contextMap.remove(weakKeyReference, resourceHolderReference)
    }

    // Created outside the map, so racing threads may each build one. Only one gets stored, and the
    // others return the stored value.
    val resourceHolder = RuntimeEnvironment.create(classLoader)

    try {
        // Store the new value unless another live one is already cached
        while (true) {
            // A null result means this thread's value was stored.
            val prev =
                contextMap.putIfAbsent(weakKeyReference, WeakReference(resourceHolder))
                    ?: return resourceHolder
            val cachedValue = prev.get()
            if (cachedValue != null) {
                return cachedValue
            }
            // Removes only this exact stale reference, so a live value stored meanwhile survives,
            // then retries.
            contextMap.remove(weakKeyReference, prev)
        }
    } finally {
        // Clear the loader from the lookup key
        weakKeyReference.setLoader(null)
    }
}
