package com.dalreren.perftest

/**
 * Reports text copied from an editor.
 */
object ClipboardReporter {
    fun report() {
        Analytics.logEvent("logEventCopyText")
    }
}
