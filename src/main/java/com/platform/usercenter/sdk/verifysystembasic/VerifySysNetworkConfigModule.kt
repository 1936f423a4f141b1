/*
 * Builds TLS pieces for a network client from the platform's default trust store. A
 * TrustManagerFactory is made first, then passed in to extract its X509 trust manager and to build
 * an SSL socket factory. Each failing step logs the message under the class tag and returns null,
 * so callers must check before chaining.
 */
package com.platform.usercenter.sdk.verifysystembasic

import com.platform.usercenter.tools.log.UCLogUtil
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor

class VerifySysNetworkConfigModule() {

    fun provideHostnameVerifier(): HostnameVerifier {
        return HttpsURLConnection.getDefaultHostnameVerifier()
    }

    fun provideLogInterceptor(): Interceptor {
        // Forwards each request down the chain and hands back the response untouched, so adding it
        // changes no traffic.
        var interceptor: Interceptor = Interceptor { chain ->
            var response = chain.proceed(chain.request())
            response
        }
        return interceptor
    }

    fun provideSSLSocketFactory(
        trustManagerFactory: TrustManagerFactory,
        trustManager: X509TrustManager?
    ): SSLSocketFactory? {
        try {
            var sslContext = SSLContext.getInstance("TLS")
            // A null key-manager array means no client certificate is offered.
            sslContext.init(
                null,
                trustManagerFactory.trustManagers, SecureRandom()
            )
            return sslContext.socketFactory
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
        }
        return null
    }

    fun provideTrustManagerFactory(): TrustManagerFactory? {

        try {
            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore makes the factory load the platform's default trusted CA
            // store.
            trustManagerFactory.init(null as KeyStore?)
            return trustManagerFactory
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
        }
        return null


    }

    fun provideTrustManagerForCertificates(trustManagerFactory: TrustManagerFactory): X509TrustManager? {

        try {


            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
            // Only a lone X509TrustManager is accepted; zero, several or another type throws here,
            // and the catch turns it into a logged null.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers:" + trustManagers.contentToString())
            }
            return trustManagers[0] as X509TrustManager
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
        }
        return null
    }


    companion object {
        private val TAG = VerifySysNetworkConfigModule::class.java.simpleName

    }

}
