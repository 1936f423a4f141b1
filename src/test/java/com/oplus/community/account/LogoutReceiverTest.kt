package com.oplus.community.account

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.preference.Preference
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.SplashCache
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.community.App
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Log out: on a phone with the vendor's account app, the user signs out in the account app's
 * settings; its logout broadcast then signs the community out through the app's logout worker, and
 * settings offers sign in again.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LogoutReceiverTest {

    @Test
    fun loggingOutFromSettingsSignsTheUserOut() = runBlocking {
        ProfileStart.onPhoneWithAccountApp()
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            val app = RuntimeEnvironment.getApplication() as App
            // The logout request waits for a connected, validated network.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val validated = ShadowNetworkCapabilities.newInstance()
            shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
            val splash = SplashCache.getCacheDir().resolve("splash_1").apply { parentFile?.mkdirs(); writeText("image") }
            val logout = ProfileStart.settingsFragment(ProfileStart.openSettings(main)).findPreference<Preference>("logout")!!
            assertTrue(logout.isVisible)

            // The account app's settings sign the account out and tell the community app.
            AccountAgent.startAccountSettingActivity(main, "")

            ProfileStart.waitFor { !AppComponent.instance.isLoggedIn() && !splash.exists() && runBlocking { app.userDao.getCurrentUser() } == null }
            assertNull(app.userDao.getCurrentUser())
            val settings = ProfileStart.settingsFragment(ProfileStart.openSettings(main))
            assertTrue(settings.findPreference<Preference>("login")!!.isVisible)
            assertFalse(settings.findPreference<Preference>("logout")!!.isVisible)
        } finally {
            server.stop()
        }
    }
}
