package com.dalreren.perftest

/**
 * Runs [runnable] under the label [trace] and always invokes [block] afterwards, even if [runnable]
 * throws.
 */
internal class TracedRunnable(
    val runnable: Runnable,
    val trace: String,
    private val block: () -> Unit
) : Runnable {
    override fun run() {
        try {
            runnable.run()
        } finally {
            // Runs even when runnable throws, and the exception still propagates.
            block.invoke()
        }
    }
}
