/*
 * Callback pair for starting and stopping observation of a computed state.
 */
package com.dalreren.perftest

interface DerivedStateListener {
    fun startObserving(derivedState: ComputedState<*>)
    fun stopObserving(derivedState: ComputedState<*>)
}
