package com.dalreren.perftest

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Feedback for input the app refuses.
 */
object InputFeedbackHelper {

    /**
     * Typed text went over the limit and was taken back: [view] gives a short haptic reject.
     */
    fun onInputLimited(view: View) {
        val feedback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            HapticFeedbackConstants.REJECT
        } else {
            HapticFeedbackConstants.LONG_PRESS
        }
        view.performHapticFeedback(feedback)
    }
}
