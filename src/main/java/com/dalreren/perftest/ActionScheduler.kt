package com.dalreren.perftest

import android.os.Handler
import android.os.Looper

/**
 * Runs a screen's deferred actions on the main thread, after what is already queued there.
 */
object ActionScheduler {
    private val handler = Handler(Looper.getMainLooper())

    fun schedule(action: () -> Unit) {
        handler.post(action)
    }
}
