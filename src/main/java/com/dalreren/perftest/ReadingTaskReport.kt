package com.dalreren.perftest

/**
 * Delivers the result of the start-reading task report to the callback.
 */
class ReadingTaskReport(
    private val callback: ((Result<Boolean>) -> Unit),
    private val result: Result<Boolean>,
) {
    fun run() {
        // Unlike the follow tasks, this callback is required and always invoked.
        callback.invoke(result)
    }
}
