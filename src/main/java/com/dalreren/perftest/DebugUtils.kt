package com.dalreren.perftest

import android.content.pm.ApplicationInfo

object DebugUtils {
    /**
     * True for a debuggable build of the app.
     */
    fun isDebug(): Boolean =
        AppComponent.instance.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
