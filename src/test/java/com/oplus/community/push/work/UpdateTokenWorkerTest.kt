/*
 * Checks that a new push token is uploaded and that the id returned by the server is stored on the
 * device. The test signs in, marks the network as validated and starts the upload. It then
 * advances the main looper until the work has succeeded and the stored id matches the server's.
 * Finally it asserts the server's registration id and the device's stored id, and restores the
 * config and the server.
 */
package com.oplus.community.push.work

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.PushMessageUtil
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpdateTokenWorkerTest {

    @Test
    fun aNewPushTokenReachesTheServerAndItsEIdIsKept() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The upload needs a signed-in account, so the account's access token is saved as the
            // app's login token.
            val account = AcLocalAccounts.signIn()
            AppConfig.saveToken(account.accessToken)
            // The upload waits for a connected, validated network.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val validated = ShadowNetworkCapabilities.newInstance()
            shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)

            PushMessageUtil.uploadToken("token-1")
            // Only work that has finished with success counts. Queued, running or retried uploads
            // are ignored.
            val done = WorkQuery.fromStates(WorkInfo.State.SUCCEEDED)
            // Up to 2000 rounds of 100 ms of virtual time plus a 10 ms real pause. This covers the
            // one-second start delay and the server's reply, which comes on another thread.
            for (attempt in 0 until 2000) {
                // The upload starts a second after it is enqueued; the worker stores the id it gets back.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // Both checks are needed: the work can succeed before the returned id has been
                // written to the settings store.
                if (WorkManager.getInstance(app).getWorkInfos(done).get().isNotEmpty() && SettingsStore.getValue("key_e_id", "") == server.store.user(account.ssoid.toLong()).eId) break
                Thread.sleep(10)
            }

            val user = server.store.user(account.ssoid.toLong())
            assertEquals("token-1", user.pushRegId)
            assertEquals(user.eId, SettingsStore.getValue("key_e_id", ""))
        } finally {
            // Runs even if an assertion fails, so the saved config and the server do not carry
            // over into later tests.
            AppConfig.reset()
            server.stop()
        }
    }
}
