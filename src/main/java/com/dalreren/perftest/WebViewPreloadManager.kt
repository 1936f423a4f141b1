/*
 * Starts WebView initialization once, in the main process only, on a dedicated single-thread
 * executor. preload checks the flag and the process, then passes the application context and a
 * task source built on that executor to WebViewInit. The completion callback sets the flag and
 * shuts the executor down, and isInitialized reports that flag.
 */
package com.dalreren.perftest

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import java.util.concurrent.Executors

object WebViewPreloadManager {
    
    /**
     * Set only by the startup completion callback, not when preload begins.
     */
    private var initialized = false
    
    /**
     * 预加载WebView（仅在主进程中）
     */
    fun preload(context: Context) {
        if (initialized) return
        // E.g. a process named "com.app:web" differs from package "com.app" and is skipped.
        if (!isMainProcess(context)) {
            Log.d("WebViewPreloadManager", "Skipping WebView initialization in non-main process")
            return
        }
        
        // Shut down on both the success callback and the failure path.
        val executor = Executors.newSingleThreadExecutor()
        val taskSource = TaskSource.Builder(executor)
            .setEnabled(true)
            .build()
        
        try {
            // The application context keeps no Activity alive past its lifetime.
            WebViewInit.startUp(
                context.applicationContext,
                taskSource
            ) {
                initialized = true
                executor.shutdown()
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by startUp arrive here; the flag stays false,
            // so a later preload call starts again.
            Log.e("WebViewPreloadManager", "Failed to preload WebView", e)
            executor.shutdown()
        }
    }
    
    /**
     * 检查当前是否为主进程
     */
    private fun isMainProcess(context: Context): Boolean {
        val processName = getCurrentProcessName(context)
        val packageName = context.packageName
        return processName == packageName
    }
    
    /**
     * 获取当前进程名
     */
    private fun getCurrentProcessName(context: Context): String {
        val pid = android.os.Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        activityManager?.runningAppProcesses?.let { processes ->
            for (process in processes) {
                if (process.pid == pid) {
                    return process.processName
                }
            }
        }
        // Used when ActivityManager is missing or no entry matches this pid, so isMainProcess then
        // returns true.
        return context.packageName // 默认返回包名
    }
    
    /**
     * 检查WebView是否已初始化
     */
    fun isInitialized(): Boolean {
        return initialized
    }
}
