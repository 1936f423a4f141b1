package com.dalreren.perftest

import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A signed-in user's start: once the terms are agreed, the app runs its StartupTask, which
 * loads the server's global settings with no push needed.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartupTaskTest {

    @Test
    fun aSignedInStartLoadsTheGlobalSettings() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            SettingsStore.putValue("already_logged", true)
            ProfileStart.start(server, signedIn = true)

            val presenter = AppComponent.instance.globalPresenter
            ProfileStart.waitFor { presenter.getGlobalSetting() != null }
            assertEquals("${server.baseUrl}operate/api/webview/v1/cache", presenter.getGlobalSetting()?.webViewUrl)
        } finally {
            server.stop()
        }
    }
}
