/*
 * Holds one process-wide Context: setContext stores it, and getAppContext and getContext both
 * return it, or null before any set.
 */
package com.dalreren.perftest

import android.content.Context

object AppContextHolder {
    private var appContext: Context? = null

    @JvmStatic
    fun getAppContext(): Context? {
        return appContext
    }

    @JvmStatic
    fun setContext(context: Context?) {
        appContext = context
    }

    @JvmStatic
    fun getContext(): Context? {
        return appContext
    }
}
