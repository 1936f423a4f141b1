/*
 * Keeps process-wide activity state in one singleton: the names of created activities, weak
 * references to them, the most recently resumed activity and a foreground flag. The
 * ForegroundTracker installed by registerCallbacks writes this state. The weak references let
 * finished activities be garbage-collected even though this object still lists them.
 */
package com.dalreren.perftest

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

object ActivityTracker {

    // -1：未知 ，0：前台 ， 1：后台
    var foregroundState: Int = -1

    @JvmStatic
    val startedActivityNames: MutableList<String> = mutableListOf()
    @JvmStatic
    var activityRefs: MutableList<WeakReference<Activity>> = mutableListOf()
    @JvmStatic
    var currentActivityRef: WeakReference<Activity>? = null // 存当前Activity

    /**
     * Null until some activity has resumed, or after the resumed activity has been collected.
     */
    val currentActivity: Activity? get() = currentActivityRef?.get()

    @JvmStatic
    fun getInstance(): ActivityTracker = this

    /**
     * Tracks an activity that registers itself, in the same list the lifecycle callbacks fill.
     */
    fun register(activity: Activity) {
        activityRefs.add(WeakReference(activity))
    }

    @JvmStatic
    var backgroundListeners: MutableList<(() -> Unit)> = mutableListOf()

    fun registerCallbacks(
        application: Application,
        appTurnIntoForeground: (() -> Unit)? = null,
        appTurnIntoBackGround: (() -> Unit)? = null,
    ) {
        // Each call makes a new counter, so every tracker counts started activities from zero on
        // its own.
        val foregroundCounter = ForegroundCounter()
        application.registerActivityLifecycleCallbacks(
            ForegroundTracker(foregroundCounter, appTurnIntoForeground, appTurnIntoBackGround)
        )
    }
}
