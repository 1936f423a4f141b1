/*
 * Supplies the networking pieces of the root graph from the builder and config handed in by
 * VerifySystemAppInject.init. The NetworkModule.Builder is finished here with its interceptors,
 * Retrofit is built from it and pointed at the configured server URL, and the same config object
 * is passed on to consumers.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module

import com.platform.usercenter.network.NetworkModule
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig
import com.platform.usercenter.sdk.verifysystembasic.intercepter.SdkHeaderInterceptor
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import retrofit2.Retrofit
import java.util.ArrayList

@Module
class VerifySysNetworkModule(
    private val mBuilder: NetworkModule.Builder,
    private val verifyClientConfig: VerifyClientConfig
) {

    /**
     * Unscoped, so it runs on each request and reconfigures the same shared builder each time. The
     * logging interceptor goes first only in debug mode, and SdkHeaderInterceptor always goes
     * last.
     */
    @Provides
    fun provideNetworkModule(
        loggingInterceptor: Interceptor
    ): NetworkModule.Builder {
        val list: MutableList<Interceptor> = ArrayList()
        if (verifyClientConfig.isDebug) {
            list.add(loggingInterceptor)
        }
        mBuilder.setFirstInterceptorList(list).setIsDebug(
            verifyClientConfig.isDebug
        )
        val lastInterceptors = listOf<Interceptor>(
            SdkHeaderInterceptor()
        )
        mBuilder.setLastInterceptorList(lastInterceptors)
        return mBuilder
    }

    @Provides
    fun provideNormalRetrofit(builder: NetworkModule.Builder): Retrofit {
        return builder.build().provideNormalRetrofit().newBuilder()
            .baseUrl(verifyClientConfig.serverUrl).build()
    }

    @Provides
    fun provideVerifyClientConfig(): VerifyClientConfig {
        return verifyClientConfig
    }

    companion object {
        private val TAG = VerifySysNetworkModule::class.java.simpleName
        private const val WEB_LOG = "web_log"
    }
}
