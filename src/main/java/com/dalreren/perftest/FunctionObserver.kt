/*
 * Adapts a one-argument function to a LiveData Observer and forwards each value. Equality and
 * hashing follow the wrapped function, so two wrappers around one function count as the same
 * observer.
 */
package com.dalreren.perftest

import androidx.lifecycle.Observer

/**
 * Class to create observer from a Function [Unit]
 */
internal class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>,
    FunctionDelegateProvider {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): FunctionDelegate<*> = function

    override fun equals(other: Any?): Boolean {
        // The other object must be both an observer and a delegate provider before delegates can
        // be compared.
        if (other !is Observer<*> || other !is FunctionDelegateProvider) return false

        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
