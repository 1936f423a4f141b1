package com.oplus.community.circle

import androidx.lifecycle.Observer
import com.dalreren.perftest.FunctionDelegate
import com.dalreren.perftest.FunctionDelegateProvider

/**
 * Wrapper that adapts a custom function as an LiveData Observer.
 * @param func the custom function to be used as an Observer
 */
internal class LiveDataFunctionObserver(
    private val func: (Any?) -> Unit
) : Observer<Any?>, FunctionDelegateProvider {
    /**
     * Every change is forwarded unchanged to the wrapped function, including null.
     */
    override fun onChanged(t: Any?) {
        func(t)
    }

    override fun getFunctionDelegate(): FunctionDelegate<*> = func

    /**
     * Equality and hash follow the wrapped function, so two wrappers around the same function
     * count as the same observer.
     */
    override
        fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionDelegateProvider) functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        return `functionDelegate`.hashCode()
    }

}
