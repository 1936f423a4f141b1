package com.dalreren.perftest

// Probes whether java.lang.ClassValue is present on this JVM.
private val classValueAvailable: Boolean = runCatching {
    // Class.forName throws when the class is absent; runCatching turns that into false.
    Class.forName("java.lang.ClassValue")
}.map { true }.getOrDefault(false)

/**
 * Always builds a ComputingClassCache around compute.
 */
internal fun <V : Any> createClassValueCache(compute: (Class<*>) -> V): ClassKeyedCache<V> =
    ComputingClassCache(compute)
