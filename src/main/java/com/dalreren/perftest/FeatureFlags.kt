/*
 * One global mutable switch, true by default, exposed to Java as a field.
 */
package com.dalreren.perftest

object FeatureFlags {
    @JvmField
    var enabled: Boolean = true
}
