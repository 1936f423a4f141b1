package com.dalreren.perftest

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.work.Configuration
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The application base: the router, the object graph, the tracked current activity and the login
 * state.
 */
abstract class BaseApplication : Application(), GeneratedComponentManager<Any>, Configuration.Provider {

    private var currentActivityRef: WeakReference<Activity>? = null

    val context: Application
        get() = this

    val appScope: CoroutineScope
        get() = AppComponent.scope

    val currentActivity: Activity?
        get() = currentActivityRef?.get()

    abstract val service: ServiceHolder

    abstract val globalPresenter: AppGlobalPresenter

    var needsReload: Boolean = false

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

    /**
     * WorkManager's configuration: the app's worker factory builds the workers that need the
     * app's dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(AppWorkerFactory()).build()

    /**
     * The graph the activities' and fragments' component managers build on.
     */
    override fun generatedComponent(): Any = service.component

    fun isLoggedIn(): Boolean = getService("AccountService")?.isLoggedIn() == true

    /**
     * Clears the signed-in session: stored flags, user, analytics identity, cookies and splash
     * images.
     */
    open fun logout() {
        appScope.launch { UserSession.logout() }
    }

    abstract fun getService(serviceName: String): BaseService?

    abstract fun initWebViewCacheIfNeeded()

    companion object {
        /** The running application, as the repositories reach it. */
        fun getInstance(): Application = AppComponent.instance.context
    }
}

/**
 * A string of the app's resources, in the form the repositories call it.
 */
fun Application.getAppString(resId: Int): String = getString(resId)

/**
 * The app-wide presenter, as `AppComponent.instance.globalPresenter`.
 */
val AppComponent.globalPresenter: AppGlobalPresenter
    get() = (this as BaseApplication).globalPresenter

/**
 * The presenter under the name the language list gives it: it holds the global settings the
 * server sends (`getMerchantInfo()`), whose language list the page offers.
 */
fun AppComponent.getMerchantManager(): AppGlobalPresenter = globalPresenter

fun AppGlobalPresenter.getMerchantInfo(): GlobalSetting? = getGlobalSetting()

/**
 * The application under the name the about page uses: `appRuntime.userSession` (the presenter
 * that signs out and records the policy choice) and `appRuntime.accountService` (the account
 * service; its `session` is the network client's cookie store).
 */
val appRuntime: AppComponent get() = AppComponent.instance

val AppComponent.userSession: SessionProvider get() = globalPresenter

val AppComponent.accountService: AccountService get() = getService("AccountService") as AccountService

val AccountService.session: ServiceRegistry get() = ServiceRegistry
