package com.dalreren.perftest

/**
 * Holds the Retrofit service [serviceClass], created on first use on the server at [baseUrl] (the
 * active environment's when null). Callers add the service's calls that take a request-body block
 * as extensions of `ServiceCaller<TheirService>`.
 */
open class ServiceCaller<S>(
    private val serviceClass: Class<S>,
    private val baseUrl: String? = null
) : CircleApi {

    @get:JvmName("serviceValue")
    val service: S by lazy {
        if (baseUrl == null) ServiceRegistry.getService(serviceClass) else ServiceRegistry.get().createService(serviceClass, baseUrl)
    }

    /**
     * The other names callers give [service].
     */
    fun get(): S = service
    fun getService(): S = service
    fun service(): S = service
    val value: S get() = service
}

/**
 * Creates the [ServiceCaller]s of the repositories.
 */
object ServiceFactory {

    /**
     * The caller of [serviceClass]; [networkConfig] names the network, of which the app has one.
     */
    fun <S> create(networkConfig: NetworkDefaults, serviceClass: Class<S>): ServiceCaller<S> = ServiceCaller(serviceClass)

    fun <S> createService(networkConfig: NetworkDefaults, serviceClass: Class<S>): ServiceCaller<S> = create(networkConfig, serviceClass)

    /**
     * The caller of [S] on the server at [baseUrl].
     */
    inline fun <reified S> create(baseUrl: String): ServiceCaller<S> = ServiceCaller(S::class.java, baseUrl)
}

/**
 * [ServiceFactory.create] without a network named (the push worker imports it as `build`).
 */
fun <S> ServiceFactory.build(serviceClass: Class<S>): ServiceCaller<S> = ServiceCaller(serviceClass)

/**
 * The names callers give [ServiceFactory].
 */
typealias ApiServiceFactory = ServiceFactory
typealias ServiceHolderFactory = ServiceFactory
