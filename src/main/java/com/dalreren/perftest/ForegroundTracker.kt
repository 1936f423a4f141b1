package com.dalreren.perftest

import android.app.Activity
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * 记录前后台、当前activity相关的生命周期
 */
internal class ForegroundTracker(
    private val foregroundCounter: ForegroundCounter,
    private val appTurnIntoForeground: (() -> Unit)?,
    private val appTurnIntoBackGround: (() -> Unit)?,
) : SimpleActivityLifecycleCallbacks() {

    /**
     * Called when an [Activity]'s [Activity.onCreate] method has been called.
     *
     * @param activity The [Activity] being created.
     * @param savedInstanceState The saved state, if any.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        ActivityTracker.startedActivityNames.add(activity.componentName.className)
        ActivityTracker.activityRefs.add(WeakReference(activity))
    }

    /**
     * Called when an [Activity]'s [Activity.onDestroy] method has been called.
     *
     * @param activity The [Activity] being destroyed.
     */
    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        // Removes only the last matching class name, so other instances of the same class keep
        // their entries.
        ActivityTracker.startedActivityNames.lastOrNull { it == activity.componentName.className }
            ?.let(ActivityTracker.startedActivityNames::remove)
        // The iterator's own remove() drops entries during traversal without a
        // ConcurrentModificationException.
        ActivityTracker.activityRefs.iterator().run {
            forEach {
                if (activity == it.get()) {
                    remove()
                }
            }
        }
        // Background listeners fire when the last tracked activity is destroyed. This is separate
        // from appTurnIntoBackGround, which fires on stop.
        if (ActivityTracker.activityRefs.isEmpty()) {
            ActivityTracker.backgroundListeners.forEach {
                it.invoke()
            }
        }
    }

    /**
     * Called when an [Activity]'s [Activity.onResume] method has been called.
     *
     * @param activity The [Activity] being resumed.
     */
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Swaps the reference only when a different activity resumes.
        if (ActivityTracker.currentActivityRef?.get() != activity) {
            ActivityTracker.currentActivityRef = WeakReference(activity)
        }
    }

    /**
     * Called when an [Activity]'s [Activity.onStart] method has been called.
     *
     * @param activity The [Activity] being started.
     */
    override fun onActivityStarted(activity: Activity) {
        // Check before incrementing, so only the 0 to 1 step marks foreground. Example: A starts
        // (0→1, foreground), B starts (1→2), A stops (2→1), B stops (1→0, background).
        if (foregroundCounter.count == 0) {
            ActivityTracker.foregroundState = 0
            appTurnIntoForeground?.invoke()
        }
        foregroundCounter.count++
    }

    /**
     * Called when an [Activity]'s [Activity.onStop] method has been called.
     *
     * @param activity The [Activity] being stopped.
     */
    override fun onActivityStopped(activity: Activity) {
        // Decrement first, so the callback fires on the 1 to 0 step.
        foregroundCounter.count--
        if (foregroundCounter.count == 0) {
            ActivityTracker.foregroundState = 1
            appTurnIntoBackGround?.invoke()
        }
    }
}
