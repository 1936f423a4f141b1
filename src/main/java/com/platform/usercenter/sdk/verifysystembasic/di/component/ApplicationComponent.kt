/*
 * Declares the root Dagger graph, built from VerifySysNetworkModule, which exposes the configured
 * Retrofit and the factory for VerifySystemBasicComponent.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component

import android.content.Context
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule
import dagger.BindsInstance
import dagger.Component
import retrofit2.Retrofit

@Component(modules = [VerifySysNetworkModule::class])
interface ApplicationComponent {

    fun getRetrofit(): Retrofit

    fun provideVerifySystemBasicComponentFactory() : VerifySystemBasicComponent.Factory

    /**
     * The module is passed in as an instance because its constructor needs the builder and config,
     * while the context is bound directly so it can be injected.
     */
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context,
                   verifySysNetworkModule: VerifySysNetworkModule
        ): ApplicationComponent
    }

}
