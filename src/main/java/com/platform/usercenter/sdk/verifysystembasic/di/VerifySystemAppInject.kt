/*
 * Holds the process-wide dependency graph for the verify system SDK. The static init builds an
 * ApplicationComponent from the application context and a VerifySysNetworkModule. That module is
 * given a network builder carrying VerifySysHeader and a client config holding the debug flag and
 * both URLs. init stores the component in a companion field and then runs
 * GeneratedRegister.init(). Every instance reads that single stored component, so init must run
 * before getApplicationComponent or provideVerifySystemBasicComponentFactory, otherwise the
 * lateinit read throws UninitializedPropertyAccessException. Calling init again replaces the
 * component for every instance.
 */
package com.platform.usercenter.sdk.verifysystembasic.di

import android.content.Context
import com.platform.usercenter.network.NetworkModule
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifySysHeader
import com.platform.usercenter.sdk.verifysystembasic.di.component.ApplicationComponent
import com.platform.usercenter.sdk.verifysystembasic.di.component.DaggerApplicationComponent
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule
import com.platform.usercenter.verifysystembasic.verifybasic.GeneratedRegister

/**
 *  Desc:    单例入口，init 时创建 ApplicationComponent 并注册生成的组件
 */
class VerifySystemAppInject : VerifySystemAppComponentFactory {

    fun getApplicationComponent(): ApplicationComponent {
        return mApplicationComponent
    }

    /**
     * Hands out the subcomponent factory from whichever component init stored most recently.
     */
    override fun provideVerifySystemBasicComponentFactory(): VerifySystemBasicComponent.Factory {
        return mApplicationComponent.provideVerifySystemBasicComponentFactory()
    }

    companion object {

        const val TAG = "VerifySystemAppInject"
        private lateinit var mApplicationComponent: ApplicationComponent
        var mHasInit = false

        @JvmStatic
        fun init(context: Context, serverUrl: String,staticUrl: String, isDebug: Boolean): ApplicationComponent {
            mHasInit = true
            val applicationComponent = DaggerApplicationComponent.factory().create(
                context.applicationContext, VerifySysNetworkModule(
                    NetworkModule.Builder(serverUrl)
                        .setBizHeaderManager(VerifySysHeader()), VerifyClientConfig.Builder(context)
                        .isDebug(isDebug)
                        .serverUrl(serverUrl)
                        .staticUrl(staticUrl)
                        .create()
                )
            )
            mApplicationComponent = applicationComponent
            GeneratedRegister.init()
            return mApplicationComponent
        }

        var INSTANCE: VerifySystemAppInject? = null
        /**
         * Lazily created with double-checked locking: the outer check skips the lock once the
         * instance exists, and the inner check stops two threads that both saw null from each
         * creating an instance.
         */
        val instance: VerifySystemAppInject
            get() {
                if (INSTANCE == null) {
                    synchronized(VerifySystemAppInject::class.java) {
                        if (INSTANCE == null) {
                            INSTANCE = VerifySystemAppInject()
                        }
                    }
                }
                return INSTANCE!!
            }
    }
}
