package com.platform.usercenter.tools.log

import android.util.Log

/**
 * Stand-in for the vendor user-centre logger (usercenter tools), writing to the Android log under
 * the given tag or "UserCenter".
 */
object UCLogUtil {
    private const val TAG = "UserCenter"

    @JvmStatic
    fun i(msg: String?) = i(TAG, msg)

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log.w(tag, msg.orEmpty())
    }

    @JvmStatic
    fun e(msg: String?) = e(TAG, msg)

    @JvmStatic
    fun e(throwable: Throwable) = e(TAG, throwable)

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.orEmpty())
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message.orEmpty(), throwable)
    }
}
