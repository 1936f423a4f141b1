package com.dalreren.perftest

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity生命周期回调实现
 *
 * 实现ActivityLifecycleCallbacks接口，用于监听Activity的生命周期事件。
 * 仅在Activity创建时执行传入的回调。
 *
 * @param onCreated Activity创建时的回调函数
 */
class ActivityCreatedCallbacks(
    private val onCreated: ((Activity) -> Unit)?
) : Application.ActivityLifecycleCallbacks {

    /**
     * Activity创建时的回调
     *
     * @param activity 创建的Activity
     * @param savedInstanceState 保存的实例状态
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // onCreated is nullable, and a null callback turns this into a no-op listener. When it is
        // set, it runs for every activity created while this object is registered. The other
        // lifecycle methods do nothing.
        onCreated?.invoke(activity)
    }

    /**
     * Activity启动时的回调
     *
     * @param activity 启动的Activity
     */
    override fun onActivityStarted(activity: Activity) {}

    /**
     * Activity恢复时的回调
     *
     * @param activity 恢复的Activity
     */
    override fun onActivityResumed(activity: Activity) {}

    /**
     * Activity暂停时的回调
     *
     * @param activity 暂停的Activity
     */
    override fun onActivityPaused(activity: Activity) {}

    /**
     * Activity停止时的回调
     *
     * @param activity 停止的Activity
     */
    override fun onActivityStopped(activity: Activity) {}

    /**
     * Activity保存实例状态时的回调
     *
     * @param activity 保存状态的Activity
     * @param outState 保存的状态Bundle
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Activity销毁时的回调
     *
     * @param activity 销毁的Activity
     */
    override fun onActivityDestroyed(activity: Activity) {}
}
