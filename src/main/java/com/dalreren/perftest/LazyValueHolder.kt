/*
 * Holds one shared lazy value whose initializer yields null, computed once on first access.
 */
package com.dalreren.perftest

class LazyValueHolder {
    companion object {
        @JvmStatic
        val lazyValue: Lazy<LazyPayload?> = lazy { createEmptyValue() }

        private fun createEmptyValue(): LazyPayload? {
            return null
        }
    }
}
