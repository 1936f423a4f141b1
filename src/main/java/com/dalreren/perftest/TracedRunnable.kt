package com.dalreren.perftest

/**
 * Runs [r] under the label [trace] and always invokes [block] afterwards, even if [r] throws.
 */
internal class TracedRunnable(
    val r: Runnable,
    val trace: String,
    private val block: () -> Unit
) : Runnable {
    override fun run() {
        try {
            r.run()
        } finally {
            // Runs even when r throws, and the exception still propagates.
            block.invoke()
        }
    }
}
