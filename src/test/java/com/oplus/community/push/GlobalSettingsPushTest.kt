package com.oplus.community.push

import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.globalPresenter
import com.google.firebase.messaging.RemoteMessage
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.push.firebase.CommunityFirebaseMessagingService
import com.oplus.community.server.CommunityServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Push 3000 makes the running app fetch the server's global settings (O5).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GlobalSettingsPushTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
        RuntimeEnvironment.getApplication()
        StartHarness.storeChatKey(server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun push3000FetchesTheGlobalSettings() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val presenter = AppComponent.instance.globalPresenter
        assertNull(presenter.getGlobalSetting()?.refreshInterval)
        push("3000")
        waitUntil { presenter.getGlobalSetting()?.refreshInterval != null }
        assertEquals(20, presenter.getGlobalSetting()?.refreshInterval)
    }

    private fun push(action: String) {
        Robolectric.setupService(CommunityFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("clientAction" to action)))
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
