package com.dalreren.perftest

import android.os.Handler
import android.os.Looper

/** Runs a screen's delayed actions on the main thread; [clear] drops the ones still waiting. */
class DelayedHandler {

    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed(action, delayMillis)
    }

    fun clear() {
        handler.removeCallbacksAndMessages(null)
    }
}
