package com.dalreren.perftest

import android.os.SystemClock
import android.widget.TextView

/**
 * Runs [action] when [textView] is tapped [clickCount] times in a row, each tap within
 * [resetDelay] milliseconds of the one before; a slower tap starts the count again.
 */
class DelayedTextAnimation(
    private val clickCount: Int,
    private val resetDelay: Long,
    textView: TextView,
    private val action: () -> Unit,
) {
    private var count = 0
    private var lastTap = 0L

    init {
        textView.setOnClickListener { onTap() }
    }

    private fun onTap() {
        val now = SystemClock.uptimeMillis()
        count = if (count > 0 && now - lastTap <= resetDelay) count + 1 else 1
        lastTap = now
        if (count >= clickCount) {
            count = 0
            action()
        }
    }
}
