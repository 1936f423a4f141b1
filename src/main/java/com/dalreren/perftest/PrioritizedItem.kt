/*
 * Orders items by severity key. On equal keys a deferred item sorts before a non-deferred one, and
 * equal keys with equal flags compare as 0.
 */
package com.dalreren.perftest

internal abstract class PrioritizedItem : Comparable<PrioritizedItem> {
    abstract val key: DiagnosticSeverity
    abstract val isDeferred: Boolean

    override fun compareTo(other: PrioritizedItem): Int {
        val k1 = this.key
        val k2 = other.key
        var result = k1.compareTo(k2)
        if (result == 0 && isDeferred != other.isDeferred) {
            result = if (isDeferred) -1 else 1
        }
        return result
    }
}
