/*
 * Wires the remote data source and the repository binding for the activity-scoped graph: the data
 * source wraps a Retrofit proxy of VerifySysBasicApi, and the nested module binds
 * VerifySysBasicRepository as IVerifySysBasicRepository.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module

import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class VerifySysRepositoryModule {

    /**
     * ActivityScope keeps one data source, and so one API proxy, per scoped component instance.
     */
    @ActivityScope
    @Provides
    fun provideVerifySysDataSource(retrofit: Retrofit): RemoteVerifySysBasicDataSource {
        return RemoteVerifySysBasicDataSource(retrofit.create(VerifySysBasicApi::class.java))
    }

    @Module
    abstract class BaseRepositoryModuleBinds {

        @Binds
        @ActivityScope
        abstract fun bindVerifySysRepository(repository: VerifySysBasicRepository?): IVerifySysBasicRepository
    }
}
