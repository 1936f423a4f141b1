/*
 * Builds one shared OkHttp client that keeps its cookies in a cookie store, and hands out Retrofit
 * services that use it. Parts are created lazily: the first read of okHttpClient builds the cookie
 * manager, which opens the store. addCookie and clearCookies can reach the store without building
 * the client. The companion keeps one instance per process, and currentOkHttpClient returns null
 * until initialize has run.
 */
package com.dalreren.perftest

import android.content.Context
import com.oplus.community.common.net.error.adapter.ErrorHandlerCallAdapterFactory
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpCookie
import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class ApiClientManager(
    private val context: Context,
    private val config: NetworkEnvironment
) {

    private val cookieStore: AppCookieStore by lazy {
        createKeyValueStore("myCookies",true)
    }

    /**
     * Cache of one Retrofit per base URL string, filled by createService; every entry shares
     * okHttpClient.
     */
    private val retrofits: MutableMap<String,Retrofit> = mutableMapOf()
    private val cookieManager: CookieManager by lazy { createCookieManager() }
    val okHttpClient: OkHttpClient by lazy { createOkHttpClient() }

    private fun createCookieManager(): CookieManager = CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL)

    private fun createOkHttpClient(): OkHttpClient {

        val builder = OkHttpClient.Builder()
            .cookieJar(CookieJarAdapter(cookieManager))
            .addInterceptor(SignInterceptor())


        val timedBuilder = builder
            .connectTimeout(TimeoutConfig.connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(TimeoutConfig.readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(TimeoutConfig.writeTimeout, TimeUnit.MILLISECONDS)

        // 12 MB response cache
        timedBuilder.cache(
            HttpCache(context.cacheDir, 12L * 1024 * 1024)
        )
        // OkHttp runs application interceptors in the order they were added, so SignInterceptor
        // sees each request before this one.
        timedBuilder.addInterceptor(
            UserAgentInterceptor(AppConfig.userAgent())
        )
        return timedBuilder.build()
    }

    fun addCookie(name: String, value: String, uri: String) {
        cookieStore.add(URI.create(uri.normalizeHttpsUrl()), HttpCookie(name, value).apply {
            // A maxAge of Integer.MAX_VALUE seconds keeps the cookie from expiring by age.
            maxAge = Integer.MAX_VALUE.toLong()
        })
    }

    fun addConfigCookie(name: String, value: String) {
        // Writes through the registry's manager, not through this one, using this instance's
        // upload URL.
        ServiceRegistry.clientManager().addCookie(name, value, config.uploadUrl)
    }

    fun clearCookies() {
        cookieStore.removeAll()
    }

    /**
     * Keys are compared as exact strings, so URLs that differ only by a trailing slash get
     * separate Retrofit instances.
     */
    fun <T> createService(serviceClass: Class<T>,baseUrl:String = config.debugUrl): T {
        if (retrofits[baseUrl] == null) {
            val retrofit:Retrofit = createRetrofit(baseUrl)
            retrofits[baseUrl] = retrofit
        }

        return requireNotNull(retrofits[baseUrl]).create(serviceClass)
    }

    /**
     * Scalars is registered first, so Retrofit uses it for String and primitive bodies before
     * AppConverterFactory is asked.
     */
    private fun createRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(AppConverterFactory.create())
        .addCallAdapterFactory(ErrorHandlerCallAdapterFactory.create())
        .client(okHttpClient)
        .build()


    companion object {
        @Volatile
        private var instance: ApiClientManager? = null

        // Once an instance exists, later calls ignore their context and config and return that
        // instance.
        fun initialize(context: Context, config: NetworkEnvironment): ApiClientManager {
            if (instance == null) {
                synchronized(ApiClientManager::class) {
                    if (instance == null) {
                        instance = ApiClientManager(context, config)
                    }
                }
            }
            return checkNotNull(instance)
        }
        
        fun currentOkHttpClient():OkHttpClient? {
            return instance?.okHttpClient
        }

        fun getHttpClient(): OkHttpClient? = currentOkHttpClient()
    }

    /**
     * Scans application interceptors only, and returns the first logging interceptor found or
     * null.
     */
    fun findInterceptor():HttpLoggingInterceptor? {
        okHttpClient.interceptors.forEach { interceptor ->
            if (interceptor is HttpLoggingInterceptor) {
                return interceptor
            }
        }
        return null
    }
}
