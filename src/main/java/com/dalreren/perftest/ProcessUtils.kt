/*
 * Tells whether the code runs in the app's main process by comparing the current process name with
 * the package name.
 */
package com.dalreren.perftest

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtils {
    /**
     * True in the process named after the package, the one the launcher starts.
     */
    fun isMainProcess(context: Context): Boolean = processName(context) == context.packageName

    private fun processName(context: Context): String? {
        // From API 28 the name comes from Application; earlier it is the entry with this pid among
        // running processes, and null (not main) when none matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        val manager = context.getSystemService(ActivityManager::class.java) ?: return null
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
