package com.dalreren.perftest

import android.content.Context

/**
 * Where the app's Retrofit services come from: [init] sets up the one [ApiClientManager] for the
 * active environment; [getService] then creates any service of the community server.
 */
object ServiceRegistry {

    @Volatile
    private var clientManager: ApiClientManager? = null

    fun init(context: Context, environment: NetworkEnvironment) {
        clientManager = ApiClientManager.initialize(context, environment)
    }

    val instance: ServiceRegistry get() = this

    fun get(): ApiClientManager = checkNotNull(clientManager) { "ServiceRegistry.init has not run" }

    /**
     * The other names callers give [get].
     */
    fun getClient(): ApiClientManager = get()
    fun client(): ApiClientManager = get()
    fun clientManager(): ApiClientManager = get()
    fun registry(): ApiClientManager = get()
    val registry: ApiClientManager get() = get()

    fun <T> getService(serviceClass: Class<T>): T = get().createService(serviceClass)

    fun <T> createService(serviceClass: Class<T>): T = getService(serviceClass)

    /**
     * The web pages' cookie store: its `flush()` writes the cookies the web pages hold to storage.
     */
    val cookieSync: android.webkit.CookieManager get() = android.webkit.CookieManager.getInstance()

    /**
     * Forgets the session cookies, as on sign-out.
     */
    fun clear() {
        clientManager?.clearCookies()
    }
}

/**
 * The service [serviceClass] on this client's default server.
 */
fun <T> ApiClientManager.getService(serviceClass: Class<T>): T = createService(serviceClass)

/**
 * The name callers give [ServiceRegistry].
 */
typealias ApiClient = ServiceRegistry
