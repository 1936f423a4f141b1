package com.dalreren.perftest

/**
 * Delivers the result of unfollowing a user to the optional callback.
 */
class UnFollowUserTask(
    private val callback: ((Resource2<Boolean>) -> Unit)?,
    private val result: Resource2<Boolean>,
) {
    fun run() {
        // With no callback set, the result is silently discarded.
        callback?.invoke(result)
    }
}
