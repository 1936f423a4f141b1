/*
 * Passes the descriptor to its invalid-module notifier capability, or throws PerfStateException if
 * that capability is absent.
 */
package com.dalreren.perftest

private val invalidModuleKey = ModuleKey<ResultCallback2>("InvalidModuleNotifier")

fun ModuleDescriptor.notifyInvalidModule() {
    val notifier = getCapability(invalidModuleKey)
        ?: throw PerfStateException("Accessing invalid module descriptor $this")
    notifier.onResult(this)
}
