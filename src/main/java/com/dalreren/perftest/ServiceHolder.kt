package com.dalreren.perftest

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The object graph and the signed-in user of [application]. The application builds the
 * graph with `service.inject()`.
 */
class ServiceHolder(@Suppress("UNUSED_PARAMETER") application: Application) {

    init {
        current = this
    }

    /**
     * The application component (an [AppSingletonComponent]).
     */
    lateinit var component: Any
        internal set

    /**
     * The user table, from the graph.
     */
    lateinit var userDao: UserDao
        internal set

    /**
     * The user of the user table; null while nobody is logged in.
     */
    var currentUser: UserInfo? = null
        private set

    /**
     * The graph's view-model factory, for screens without a Hilt base; [delegate] makes the view
     * models the graph does not.
     */
    fun viewModelFactory(delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        (component as ViewModelFactoryEntryPoint).viewModelFactory(delegate)

    fun onUserInfoChanged(userInfo: UserInfo?) {
        currentUser = userInfo
    }

    /**
     * Stores [userInfo] as the signed-in user; the user table's flow then reports it back through
     * [onUserInfoChanged].
     */
    fun updateUserInfo(userInfo: UserInfo) {
        AppComponent.scope.launch(Dispatchers.IO) { userDao.insert(userInfo) }
    }

    internal companion object {
        /**
         * The holder of the running application; there is one per process.
         */
        lateinit var current: ServiceHolder
    }
}

/**
 * The application's graph and signed-in user, as `AppComponent.instance.service`.
 */
val AppComponent.service: ServiceHolder
    get() = ServiceHolder.current
