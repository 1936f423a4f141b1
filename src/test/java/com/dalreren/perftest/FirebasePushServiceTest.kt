/*
 * Starts the app signed in against a local server and marks the active network as validated. It
 * then pumps the main looper until WorkManager reports a succeeded job tagged with the
 * token-upload worker's class name. Finally it compares the token FirebaseMessaging hands out with
 * the push registration id the server stored for the signed-in account. The server is stopped and
 * the app config reset in finally, even when an assertion fails.
 */
package com.dalreren.perftest

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.google.firebase.messaging.FirebaseMessaging
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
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

/**
 * The main screen fetches the device's push token through the push SDK the router hands out, and
 * the token reaches the community server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FirebasePushServiceTest {

    @Test
    fun theMainScreenSendsTheDevicesPushTokenToTheServer() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val account = AcLocalAccounts.signIn()
            // The upload waits for a connected, validated network.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val validated = ShadowNetworkCapabilities.newInstance()
            shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)

            ProfileStart.start(server, signedIn = true)
            val done = WorkQuery.fromStates(WorkInfo.State.SUCCEEDED)
            // Runs up to 2000 rounds, each advancing the looper by 100 ms of virtual time and then
            // sleeping 10 ms of real time. The loop exits early once the job has succeeded; if it
            // never does, the loop falls through to the assertion.
            for (attempt in 0 until 2000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // WorkManager tags each request with its worker's class name, which is why this
                // string identifies the upload job.
                if (WorkManager.getInstance(app).getWorkInfos(done).get().any { "com.oplus.community.push.work.UpdateTokenWorker" in it.tags }) break
                Thread.sleep(10)
            }

            // The account's ssoid, converted to Long, is the id under which the server keeps the
            // user.
            assertEquals(FirebaseMessaging.getInstance().token.result, server.store.user(account.ssoid.toLong()).pushRegId)
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }
}
