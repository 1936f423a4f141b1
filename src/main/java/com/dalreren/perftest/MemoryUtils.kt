/*
 * Reports whether the system classes this device as low-RAM.
 */
package com.dalreren.perftest

import android.app.ActivityManager

object MemoryUtils {
    fun isLowRamDevice(activityManager: ActivityManager): Boolean = activityManager.isLowRamDevice
}
