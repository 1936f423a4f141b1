/*
 * Checks how the messaging service turns data messages into notifications and where a tap leads.
 * One test sends a message with no client action and one with action 1000, then reads the titles
 * from the shadow notification manager. The other sends action 1002 with a link. It resolves the
 * notification's content intent to the link-handling activity, runs that activity, and polls for
 * the intent it starts.
 */
package com.oplus.community.push.firebase

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.dalreren.perftest.SettingsStore
import com.google.firebase.messaging.RemoteMessage
import com.oplus.community.StartHarness
import com.oplus.community.activity.HandleLinkActivity
import com.oplus.community.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * A received push message is shown as a notification by its client action; a message without one
 * shows nothing. Tapping the notification opens the screen its link names.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunityFirebaseMessagingServiceTest {

    @Test
    fun aNotificationActionIsShownAtOnce() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // Notification permission is granted so that posting a notification is not refused.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            val manager = app.getSystemService(NotificationManager::class.java)
            val service = Robolectric.setupService(CommunityFirebaseMessagingService::class.java)

            // This message has no clientAction, so it must add no notification.
            service.onMessageReceived(RemoteMessage(mapOf("title" to "Ignored", "content" to "No action")))
            service.onMessageReceived(RemoteMessage(mapOf("clientAction" to "1000", "title" to "New reply", "content" to "Ben replied to you")))

            val titles = shadowOf(manager).allNotifications
                .mapNotNull { it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString() }
            // Only the action-1000 message's title may be listed, which shows the first message
            // added nothing.
            assertEquals(listOf("New reply"), titles)
        } finally {
            server.stop()
        }
    }

    @Test
    fun tappingAMessagesNotificationOpensTheMessagesTab() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // The agreement flag is set ahead of time, since the link handler checks it before
            // following the link.
            SettingsStore.putValue("key_agreed_user_agreement_v2", true)
            val service = Robolectric.setupService(CommunityFirebaseMessagingService::class.java)
            service.onMessageReceived(RemoteMessage(mapOf("clientAction" to "1002", "title" to "New message",
                "content" to "Ann wrote", "url" to "vendorforum://forum.vendor.example/notification")))

            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .single { it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString() == "New message" }
            // The shadow gives back the intent saved in the notification's PendingIntent, which is
            // what a tap would send.
            val tap = shadowOf(notification.contentIntent).savedIntent
            // Resolving through the package manager checks the manifest routing as well as the
            // intent's contents.
            val target = app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name
            assertEquals(HandleLinkActivity::class.java.name, target)
            val handler = Robolectric.buildActivity(HandleLinkActivity::class.java, tap).setup().get()
            // The agreement check reads the settings off the main thread before the link is followed.
            var opened: Intent? = null
            // Up to 400 rounds of 50 ms, so 20 s; once an intent is found, the elvis keeps it and
            // later rounds do nothing.
            repeat(400) { opened = opened ?: shadowOf(handler).nextStartedActivity ?: null.also { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
            assertEquals(MainActivity::class.java.name, opened?.component?.className)
            // The link opens the main screen on the tab named notification.
            assertEquals("notification", opened?.getStringExtra("key_tab_name"))
        } finally {
            server.stop()
        }
    }
}
