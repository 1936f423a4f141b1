package com.dalreren.perftest

/**
 * Delivers the result of following a user to the optional callback.
 */
class FollowUserTask(
    private val callback: ((Result<Boolean>) -> Unit)?,
    private val result: Result<Boolean>,
) {
    fun run() {
        // With no callback set, the result is silently discarded.
        callback?.invoke(result)
    }
}
