package com.oplus.community.push.firebase

import android.Manifest
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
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

/**
 * A received push message is shown as a notification by its client action; a message without one
 * shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunityFirebaseMessagingServiceTest {

    @Test
    fun aNotificationActionIsShownAtOnce() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            val manager = app.getSystemService(NotificationManager::class.java)
            val service = Robolectric.setupService(CommunityFirebaseMessagingService::class.java)

            service.onMessageReceived(RemoteMessage(mapOf("title" to "Ignored", "content" to "No action")))
            service.onMessageReceived(RemoteMessage(mapOf("clientAction" to "1000", "title" to "New reply", "content" to "Ben replied to you")))

            val titles = shadowOf(manager).allNotifications
                .mapNotNull { it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString() }
            assertEquals(listOf("New reply"), titles)
        } finally {
            server.stop()
        }
    }
}
