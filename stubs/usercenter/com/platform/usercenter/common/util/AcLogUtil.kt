package com.platform.usercenter.common.util

import android.util.Log

/**
 * Stand-in for the vendor account service's logger (usercenter common), writing to the Android log.
 */
object AcLogUtil {
    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.orEmpty())
    }
}
