package com.dalreren.perftest

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.google.firebase.messaging.RemoteMessage
import com.oplus.community.StartHarness
import com.oplus.community.push.firebase.CommunityFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * A push with an image, delivered to the app's messaging service: its worker posts the
 * notification on the chat channel.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushMessageUtilTest {

    @Test
    fun aMessageWithAnImageIsPostedByItsWorkerOnTheChatChannel() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // The image worker waits for a connected, validated network.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val validated = ShadowNetworkCapabilities.newInstance()
            shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
            val manager = app.getSystemService(NotificationManager::class.java)
            val notifications = shadowOf(manager)

            // The push arrives as the system delivers it, to the app's messaging service.
            Robolectric.setupService(CommunityFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(mapOf("clientAction" to "1000",
                "title" to "New message", "content" to "Ann wrote", "imageUrl" to "https://127.0.0.1:1/a.webp", "type" to "chat")))
            assertTrue(notifications.allNotifications.isEmpty())
            val done = WorkQuery.fromStates(WorkInfo.State.SUCCEEDED)
            repeat(2000) {
                ShadowLooper.idleMainLooper()
                if (WorkManager.getInstance(app).getWorkInfos(done).get().isEmpty()) Thread.sleep(10)
            }

            // The image cannot be had here, so the message is posted without it, beside the
            // group's summary.
            val posted = notifications.allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) != null }
            assertEquals("New message", posted.extras.getString(Notification.EXTRA_TITLE))
            assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(posted.channelId).importance)
        } finally {
            server.stop()
        }
    }
}
