package logging

import android.util.Log

/**
 * Stand-in for the O-Live photo kit's logger, writing to the Android log.
 */
object Logger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: () -> String) {
        Log.e(tag, message())
    }
}
