package com.dalreren.perftest

/**
 * A remote data source of the app: a class that holds one of the community server's Retrofit
 * services. Its companion is the receiver of the functions that create them.
 */
interface CircleApi {

    companion object {
        /**
         * The names callers give this receiver.
         */
        val DEFAULT: Companion get() = this
        val instance: Companion get() = this
        val defaultConfig: Companion get() = this
        val config: Companion get() = this
        val defaultScope: Companion get() = this

        /**
         * The address of the community server the services talk to.
         */
        val baseUrl: String get() = NetworkEnvironment.getActiveEnvironment().debugUrl
    }
}

/**
 * The service [T] of the community server.
 */
inline fun <reified T> CircleApi.getService(): T = ServiceRegistry.getService(T::class.java)

/**
 * The names callers give [CircleApi.Companion].
 */
typealias NetworkDefaults = CircleApi.Companion
typealias DefaultApiServer = CircleApi.Companion
