package com.dalreren.perftest

import com.oplus.community.App
import com.oplus.community.common.entity.UserInfo
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The application's object graph and the signed-in user it keeps.
 */
class ServiceHolder(private val app: App) {

    /**
     * The application component, built by [inject].
     */
    lateinit var component: AppSingletonComponent
        private set

    /**
     * The user of the user table; null while nobody is logged in.
     */
    var currentUser: UserInfo? = null
        private set

    /**
     * Builds the graph and sets the application's injected fields.
     */
    fun inject() {
        component = DaggerAppComponent.builder().appModule(ApplicationContextModule(app)).build()
        component.injectApp(app)
    }

    fun onUserInfoChanged(userInfo: UserInfo?) {
        currentUser = userInfo
    }

    /**
     * Stores [userInfo] as the signed-in user; the user table's flow then reports it back through
     * [onUserInfoChanged].
     */
    fun updateUserInfo(userInfo: UserInfo) {
        app.appScope.launch(Dispatchers.IO) { app.userDao.insert(userInfo) }
    }
}
