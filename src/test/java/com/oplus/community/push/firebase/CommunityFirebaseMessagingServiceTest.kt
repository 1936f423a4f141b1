package com.oplus.community.push.firebase

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.messaging.RemoteMessage
import com.oplus.community.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A push message shown as notifications: at once without an image, and through the image worker
 * (run by WorkManager with the app's own configuration and worker factory) with one; an image
 * that can't be fetched leaves the notification without it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunityFirebaseMessagingServiceTest {

    @Test
    fun pushMessagesBecomeNotificationsWithAndWithoutAnImage() {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // WorkManager keeps one instance per process: this test's one is built from this app.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val service = Robolectric.setupService(CommunityFirebaseMessagingService::class.java)

        service.onMessageReceived(RemoteMessage(mapOf("clientAction" to "1000", "title" to "New reply", "content" to "Ben replied to you")))
        assertEquals(listOf("New reply"), titles(manager))

        service.onMessageReceived(RemoteMessage(mapOf("clientAction" to "1002", "title" to "Photo contest", "content" to "Vote now",
            "imageUrl" to "https://127.0.0.1:1/contest.png")))
        // The image worker waits for a network; the device reports one to whoever listens.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        var waits = 0
        while (titles(manager).size < 2 && waits++ < 100) {
            shadowOf(connectivity).networkCallbacks.forEach {
                it.onAvailable(network)
                it.onCapabilitiesChanged(network, capabilities)
            }
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        WorkManagerImpl.setDelegate(null)
        server.stop()
        assertEquals(listOf("New reply", "Photo contest"), titles(manager))
    }

    /** The titles of the posted message notifications (the group summary has none). */
    private fun titles(manager: NotificationManager) = shadowOf(manager).allNotifications
        .mapNotNull { it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString() }
}
