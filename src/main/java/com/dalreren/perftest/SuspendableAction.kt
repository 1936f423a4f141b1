package com.dalreren.perftest

/**
 * An action that suspends until it produces a value of type [T].
 */
interface SuspendableAction<T> {
    /**
     * Takes an ImageLoadException as input and may suspend before returning T.
     */
    suspend fun execute(ex: ImageLoadException) : T
}
