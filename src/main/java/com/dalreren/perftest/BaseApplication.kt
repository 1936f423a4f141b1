package com.dalreren.perftest

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

/**
 * The application base: the router, the tracked current activity and the login state.
 */
abstract class BaseApplication : Application() {

    private var currentActivityRef: WeakReference<Activity>? = null

    val context: Application
        get() = this

    val appScope: CoroutineScope
        get() = AppComponent.scope

    val currentActivity: Activity?
        get() = currentActivityRef?.get()

    val appLinkHandler: AppLinkHandler?
        get() = RouteBuilder.getService(AppLinkHandler::class.java)

    override fun onCreate() {
        super.onCreate()
        RouteBuilder.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivityRef?.get() == activity) currentActivityRef = null
            }
        })
    }

    fun isLoggedIn(): Boolean = getService("AccountService")?.isLoggedIn() == true

    abstract fun getService(serviceName: String): BaseService?

    abstract fun initWebViewCacheIfNeeded()
}
