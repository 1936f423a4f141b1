package com.dalreren.perftest

import android.app.Application
import com.oplus.community.server.CommunityServer
import kotlinx.coroutines.MainScope
import org.robolectric.RuntimeEnvironment

/**
 * Wires the app on Robolectric's plain application the way App.onCreate does, pointed at the
 * server stand-in: the environment, the settings store with the server's address (read once per
 * process, so one server serves a test class) and the service registry.
 */
object AppWiring {

    var server: CommunityServer = CommunityServer.start()
        private set

    /**
     * Starts the server again where the app points, after a test stopped it.
     */
    fun restartServer() {
        server = CommunityServer.start(server.port)
    }

    fun wire() {
        val app = RuntimeEnvironment.getApplication()
        AppComponent.instance = object : AppComponent {
            override val context: Application = app
            override val appScope = MainScope()
            override val appConfig: Constants get() = CommunityConfig
            override val currentActivity = null
            override var needsReload = false
            override fun isLoggedIn() = AppConfig.getLoginToken() != null
            override fun getService(serviceName: String): BaseService? = null
        }
        SettingsStore.initialize(app)
        SettingsStore.putValue("key_server_link", server.baseUrl)
        ServiceRegistry.init(app, CommunityConfig)
    }
}
