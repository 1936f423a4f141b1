package com.calnotec

import android.content.Context

/**
 * Stand-in for the vendor account service's device check (a device service): this device has no
 * OnePlus account agent.
 */
class OpDeviceDetector private constructor() {
    fun isOpDevice(): Boolean = false

    fun isSupportOp(context: Context): Boolean = false

    companion object {
        val instance = OpDeviceDetector()
    }
}
