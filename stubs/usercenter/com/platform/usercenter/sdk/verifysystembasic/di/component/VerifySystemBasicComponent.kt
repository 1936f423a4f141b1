package com.platform.usercenter.sdk.verifysystembasic.di.component

import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment
import dagger.Subcomponent

/**
 * Part of the stand-in for the vendor verify SDK: the verification screens' component, with one
 * repository per component; it injects the view model factory.
 */
@ActivityScope
@Subcomponent(modules = [VerifySysRepositoryModule::class, VerifySysRepositoryModule.BaseRepositoryModuleBinds::class])
interface VerifySystemBasicComponent {
    fun inject(activity: VerifySystemBasicMainActivity)

    fun inject(activity: TeenageAuthActivity)

    fun inject(fragment: VerifySysMainFragment)

    fun inject(fragment: SelectCountryH5ContainerFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(): VerifySystemBasicComponent
    }
}
