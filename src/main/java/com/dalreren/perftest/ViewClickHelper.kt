package com.dalreren.perftest

import android.os.SystemClock
import android.view.View

/**
 * Click handling shared by the chat rows: a tap on a row drops the input focus and hides the
 * soft keyboard, at most once per [MIN_INTERVAL] for the same view.
 */
object ViewClickHelper {
    private const val MIN_INTERVAL = 500L

    /**
     * True unless the same view passed this check less than [MIN_INTERVAL] ms ago.
     */
    fun check(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = view.getTag(R.id.view_click_time) as? Long
        if (last != null && now - last < MIN_INTERVAL) return false
        view.setTag(R.id.view_click_time, now)
        return true
    }

    /**
     * Clears the focus of the window's focused view and hides the keyboard.
     */
    fun perform(view: View) {
        val focused = view.rootView.findFocus()
        focused?.clearFocus()
        KeyboardUtils.hideSoftKeyboard(view.context, focused ?: view)
    }
}
