/*
 * Reads a pool size from a system property, falling back to 2,097,152.
 */
package com.dalreren.perftest

internal object JsonPoolConfig {
    val poolSize: Int =
        runCatching { System.getProperty("kotlinx.serialization.json.pool.size").toIntOrNull() }.getOrNull() ?: 1024 * 1024 * 2
}
