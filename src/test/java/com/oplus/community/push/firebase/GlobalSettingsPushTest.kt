/*
 * Checks two ways the global presenter refreshes. First, push action 3000 sent after the main
 * screen starts fills in the global settings. Then the test signs in, changes the user's like
 * switch on the server and replays a network loss and return to the registered callbacks, which
 * must bring the user's settings in. Each wait polls up to 400 times at 50 ms, idling the main
 * looper between tries, and the assertion after it decides the result.
 */
package com.oplus.community.push.firebase

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.getLoginUser
import com.dalreren.perftest.Result
import com.dalreren.perftest.userRepository
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.globalPresenter
import com.google.firebase.messaging.RemoteMessage
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A settings push (client action 3000) makes the main screen fetch the global settings again;
 * a reconnect fetches the signed-in user's settings.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GlobalSettingsPushTest {

    @Test
    fun aSettingsPushRefreshesTheGlobalSettingsUnderTheMainScreen() {
        val server = StartHarness.startServer()
        try {
            StartHarness.storeChatKey(server)
            // The agreement flag is set before the main screen starts.
            SettingsStore.putValue("key_agreed_user_agreement_v2", true)
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val presenter = AppComponent.instance.globalPresenter
            // Nothing is fetched at start-up, so a value that appears later can only come from the
            // push.
            assertNull(presenter.getGlobalSetting())

            Robolectric.setupService(CommunityFirebaseMessagingService::class.java)
                .onMessageReceived(RemoteMessage(mapOf("clientAction" to "3000")))
            repeat(400) { if (presenter.getGlobalSetting() == null) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
            // The web-view URL must point at the test server, which shows the settings came from
            // it.
            assertEquals("${server.baseUrl}operate/api/webview/v1/cache", presenter.getGlobalSetting()?.webViewUrl)

            // Signed in, the user's settings the app lacks come from the server when the network is back.
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // The cast throws unless sign-in returns Result.Success; the user id it yields is the
            // key into the server's users.
            val me = (runBlocking { AppComponent.instance.userRepository().loginToCommunity() } as Result.Success).data.getId()
            // The switch is changed on the server only, so a false value in the app can only come
            // from a new fetch.
            server.store.users[me]!!.settings["likeSwitch"] = false
            // The user must be signed in locally before the reconnect, or there would be no user
            // settings to fetch.
            repeat(400) { if (AppComponent.instance.getLoginUser() == null) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
            val network = ShadowNetwork.newInstance(1)
            // The user settings must not be loaded yet, so that a later Success is due to the
            // reconnect.
            assertTrue(presenter.userSettingsLiveDataValue.value !is Result.Success)
            // Every registered callback is told that network 1 was lost and then came back with
            // internet capability.
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network); it.onCapabilitiesChanged(network, internet) }
            repeat(400) { if (presenter.userSettingsLiveDataValue.value !is Result.Success) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
            // A false isLikeEnabled matches the value set on the server above.
            assertEquals(false, (presenter.userSettingsLiveDataValue.value as? Result.Success)?.data?.isLikeEnabled)
        } finally {
            server.stop()
        }
    }
}
