package com.dalreren.perftest

import androidx.lifecycle.Observer

/**
 * Class to create observer from a Function [Unit]
 */
private class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionDelegateProvider {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality and hash go through the wrapped function, so observers built from the same function
     * match when removed.
     */
    override fun equals(other: Any?) = (other is Observer<*>
            && other is FunctionDelegateProvider
            && functionDelegate == other.functionDelegate)

    override fun hashCode() = functionDelegate.hashCode()

    override val functionDelegate: FunctionDelegate<*> = function
}
