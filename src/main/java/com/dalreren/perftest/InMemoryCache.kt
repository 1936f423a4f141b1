package com.dalreren.perftest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [InMemoryCache] is a generic in-memory caching mechanism that manages cached data
 * using a [StateFlow] to emit state changes of the underlying cached value.
 *
 * This cache is simple and thread-safe, leveraging state flow to observe changes and
 * update the state atomically.
 *
 * @param T The type of data being cached.
 */
class InMemoryCache<T> {

    /**
     * The [StateFlow] used to store and emit the cache's current state.
     */
    private val models = MutableStateFlow<DataState<T>>(InitialState)

    /**
     * Retrieves the current value of the cache state.
     */
    val value: DataState<T> get() = models.value

    /**
     * Exposes the flow of state changes. This can be observed to react to cache updates.
     */
    val flow: Flow<DataState<T>> get() = models

    /**
     * Updates the cache state with a new value using an atomic compare-and-set operation.
     * A cached value is only replaced by a state with a newer version.
     *
     * @param newState The new state to update the cache with.
     * @return The updated state after the operation.
     */
    fun updateState(newState: DataState<T>): DataState<T> {
        // If another thread changes the value between the read and compareAndSet, the loop
        // recomputes against the new value.
        while (true) {
            val old = models.value
            val newVal = when (old) {
                is ReadWriteState, InitialState -> newState
                is ValueState<T> -> {
                    // An equal or older version keeps the cached value, so a same-version state
                    // never overwrites it.
                    if (newState.version > old.version) {
                        newState
                    } else {
                        old
                    }
                }

                is WriteLockState -> {
                    // While write-locked, updates are ignored and the locked state is returned.
                    old
                }

                is BugState -> {
                    // Reaching BugState throws instead of returning a state.
                    throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
            // On failure nothing is written and the loop retries.
            if (models.compareAndSet(old, newVal)) {
                return newVal
            }
        }
    }
}
