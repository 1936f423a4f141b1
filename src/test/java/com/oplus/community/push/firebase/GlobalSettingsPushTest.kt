package com.oplus.community.push.firebase

import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.globalPresenter
import com.google.firebase.messaging.RemoteMessage
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * A settings push (client action 3000) makes the main screen fetch the global settings again.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GlobalSettingsPushTest {

    @Test
    fun aSettingsPushRefreshesTheGlobalSettingsUnderTheMainScreen() {
        val server = StartHarness.startServer()
        try {
            StartHarness.storeChatKey(server)
            SettingsStore.putValue("key_agreed_user_agreement_v2", true)
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val presenter = AppComponent.instance.globalPresenter
            assertNull(presenter.getGlobalSetting())

            Robolectric.setupService(CommunityFirebaseMessagingService::class.java)
                .onMessageReceived(RemoteMessage(mapOf("clientAction" to "3000")))
            repeat(100) { if (presenter.getGlobalSetting() == null) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
            assertEquals("${server.baseUrl}operate/api/webview/v1/cache", presenter.getGlobalSetting()?.webViewUrl)
        } finally {
            server.stop()
        }
    }
}
