package com.dalreren.perftest

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Handles the registration and dispatching of callbacks for pending operations.
 *
 * This implementation ensures that:
 * 1. Callbacks are queued while the operation is still in progress
 * 2. Callbacks are executed immediately if the operation has already completed
 * 3. All pending callbacks are invoked exactly once when the operation completes
 * 4. An invalid operation dispatches its pending callbacks on the next registration
 *
 * @param T The type of callback being handled
 * @param callbackInvoker A function that will be called to invoke each registered callback
 * @param invalidGetter A function that returns true if the operation has become invalid
 */
internal class CallbackDispatcher<T : Any>(
    private val callbackInvoker: (T) -> Unit,
    private val invalidGetter: (() -> Boolean)? = null
) {
    // Track if the pending operation has completed
    private var completed: Boolean = false
        private set

    // Store pending callbacks and protect access with a lock
    private val pendingCallbacks: MutableList<T> = ArrayList()
    /**
     * Guards the change of completed to true and every change to pendingCallbacks.
     */
    private val lock = ReentrantLock()

    /**
     * Dispatches all pending callbacks when the operation completes.
     * Safe to call from any thread. After calling, future callbacks will be executed immediately.
     *
     * @return true if callbacks were dispatched, false if already dispatched
     */
    fun dispatchPending(): Boolean {
        // Return early if already completed
        if (completed) return false

        // Get the pending callbacks under the lock
        val callbacksToDispatch: List<T> = lock.withLock {
            // Double-check inside the lock
            if (completed) return false

            // Mark as completed so future callbacks are executed immediately
            completed = true

            // Take ownership of the pending callbacks and clear the list
            val result = pendingCallbacks.toList()
            // The list is cleared while completed is already true under the lock, so no later
            // register can add to it and each pending callback runs at most once.
            pendingCallbacks.clear()
            result
        }

        // Execute callbacks outside the lock
        callbacksToDispatch.forEach { callback ->
            callbackInvoker(callback)
        }

        // Only the first call returns true; every later call returns false.
        return true
    }

    /**
     * Registers a callback to be executed when the operation completes.
     * If the operation has already completed, the callback will be executed immediately.
     * Safe to call from any thread.
     *
     * @param callback The callback to execute
     */
    fun register(callback: T) {
        // Check if operation was invalidated
        val isCancelled = invalidGetter?.invoke() == true
        // An invalid operation flushes what is pending and counts as completed, so this callback
        // runs at once instead of waiting for a completion that may never come.
        if (isCancelled) {
            dispatchPending()
        }

        // If operation already completed, execute callback immediately
        if (completed) {
            // Fast path: once completed, the lock is not taken.
            callbackInvoker(callback)
            return
        }

        // Otherwise, add to pending callbacks list
        val shouldInvokeImmediately = lock.withLock {
            // Double-check inside lock
            if (completed) {
                // Covers a dispatchPending that ran between the check above and taking the lock;
                // the callback then runs outside the lock, like in dispatchPending.
                true // Will invoke after releasing the lock
            } else {
                // Duplicates are kept, so a callback registered twice runs twice.
                pendingCallbacks.add(callback)
                false // Added to pending, don't invoke now
            }
        }

        // Execute outside the lock if operation completed while we were adding
        if (shouldInvokeImmediately) {
            callbackInvoker(callback)
        }
    }

    /**
     * Removes a previously registered callback if it hasn't executed yet.
     *
     * @param callback The callback to remove
     */
    fun unregister(callback: T) {
        lock.withLock {
            // Removes only the first matching entry; after dispatch the list is empty, so this
            // does nothing.
            pendingCallbacks.remove(callback)
        }
    }
}
