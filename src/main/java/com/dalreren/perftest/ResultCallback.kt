package com.dalreren.perftest

/**
 * Receives a result of type [O].
 */
interface ResultCallback<O> {
    /**
     * Called with each delivered result. The interface places no limit on how often it is called.
     */
    fun onResult(result: O)
}
