package com.dalreren.perftest

/**
 * The [StartupTask] the router hands out: once the user has agreed and is logged in, the app loads
 * the server's global settings (share links, web cache, notices switch) and the user's settings.
 */
class AppStartupTask : StartupTask {

    override fun execute() {
        AppComponent.instance.globalPresenter.fetchGlobalSettings()
        AppComponent.instance.globalPresenter.fetchUserSettings()
    }
}
