package com.dalreren.perftest

/**
 * Delivers the result of following a user to the optional callback.
 */
class FollowUserTask(
    private val callback: ((Resource2<Boolean>) -> Unit)?,
    private val result: Resource2<Boolean>,
) {
    fun run() {
        // With no callback set, the result is silently discarded.
        callback?.invoke(result)
    }
}
