package com.dalreren.perftest

import android.os.Build

/**
 * Checks on the Android version the app runs on.
 */
object OsVersionUtils {

    /**
     * Android 10 (API 29) or later.
     */
    fun isAboveApi28(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
}
