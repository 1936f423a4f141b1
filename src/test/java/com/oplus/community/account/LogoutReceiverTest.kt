package com.oplus.community.account

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.SplashCache
import com.oplus.community.App
import com.oplus.community.StartHarness
import com.oplus.community.common.entity.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LogoutReceiverTest {

    @Test
    fun theLogoutBroadcastSignsOutThroughTheAppsWorker() = runBlocking {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication() as App
            // The logout request waits for a connected, validated network.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val validated = ShadowNetworkCapabilities.newInstance()
            shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
            app.userDao.insert(UserInfo(7L, nickname = "Ann"))
            SettingsStore.putValue("already_logged", true)
            val splash = SplashCache.getCacheDir().resolve("splash_1").apply { parentFile?.mkdirs(); writeText("image") }

            // WorkManager starts with the app's configuration and runs the request on its own.
            LogoutReceiver().onReceive(app, Intent())
            val workManager = WorkManager.getInstance(app)
            val done = WorkQuery.fromStates(WorkInfo.State.SUCCEEDED)
            repeat(500) {
                ShadowLooper.idleMainLooper()
                if (workManager.getWorkInfos(done).get().size < 2) Thread.sleep(10)
            }

            // The logout worker (through DelegatingWorker and the app's factory) and the splash
            // cleanup worker it starts through the router have both run.
            assertEquals(2, workManager.getWorkInfos(done).get().size)
            assertNull(app.userDao.getCurrentUser())
            assertFalse(SettingsStore.getValue("already_logged", false))
            assertFalse(splash.exists())
        } finally {
            server.stop()
        }
    }
}
