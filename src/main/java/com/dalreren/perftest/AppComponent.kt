package com.dalreren.perftest

import android.app.Activity
import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The running application as the rest of the app reaches it: `AppComponent.instance`.
 */
interface AppComponent {
    /**
     * The application context.
     */
    val context: Application

    /**
     * The application-wide scope, [scope] at the time of reading.
     */
    val appScope: CoroutineScope

    /**
     * The network environment the application runs against.
     */
    val appConfig: Constants

    /**
     * The activity last resumed, null when none is alive.
     */
    val currentActivity: Activity?

    /**
     * Set when the thread lists must load again the next time they start.
     */
    var needsReload: Boolean

    fun isLoggedIn(): Boolean

    fun getService(serviceName: String): BaseService?

    /**
     * The app-wide presenter as the web bridge names it, the keeper of the signed-in account
     * (`AppComponent.instance.getAccountManager().clearAccount(0)`).
     */
    fun getAccountManager(): SessionProvider = globalPresenter

    companion object {
        /**
         * Set by the application in attachBaseContext.
         */
        lateinit var instance: AppComponent

        /**
         * Replaced by a new scope when the application cancels it on low memory.
         */
        var scope: CoroutineScope = MainScope()
    }
}

/**
 * The application as the repositories name it: `BaseApp.instance.getResString(id)`.
 */
typealias BaseApp = AppComponent

fun AppComponent.getResString(id: Int): String = context.getString(id)

/**
 * The running application's component, as the upload code reaches it: `component().getString(id)`.
 */
fun component(): AppComponent = AppComponent.instance

/**
 * The running application's component as a provider, as the media save helper reaches it:
 * `appComponent.get().applicationScope`.
 */
val appComponent: javax.inject.Provider<AppComponent> = javax.inject.Provider { AppComponent.instance }

/** [AppComponent.appScope] under the media save helper's name. */
val AppComponent.applicationScope: CoroutineScope get() = appScope

fun AppComponent.application(): Application = context

fun AppComponent.getString(id: Int): String = context.getString(id)

/**
 * The community user's repository, from the application's graph.
 */
fun AppComponent.userRepository(): UserRepository =
    (service.component as AppSingletonComponent).userRepository()
