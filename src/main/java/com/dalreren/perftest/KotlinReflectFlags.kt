/*
 * Reads two JVM system properties once, at initialization, and exposes them as booleans.
 */
package com.dalreren.perftest

/**
 * A thrown exception or a missing property becomes false.
 */
private val useK1Implementation =
    runCatching { System.getProperty("kotlin.reflect.jvm.useK1Implementation") }
        .getOrNull().toBoolean()

private val loadMetadataDirectly =
    runCatching { System.getProperty("kotlin.reflect.jvm.loadMetadataDirectly") }
        .getOrNull().toBoolean()

val isUseK1Implementation: Boolean get() = useK1Implementation
val isLoadMetadataDirectly: Boolean get() = loadMetadataDirectly
