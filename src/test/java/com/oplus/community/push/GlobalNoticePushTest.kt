/*
 * Checks that push action 4000 brings the server's global notices to the home tab and that closing
 * them stops later pushes for a day. The test publishes a notice into the store, starts the main
 * screen and finds the home fragment's notice container. It then sends pushes through a fresh
 * messaging service. Its wait helper returns silently on timeout, so the assertions after each
 * wait decide the outcome. To test the one-day window, the stored hide time is moved back rather
 * than advancing the clock.
 */
package com.oplus.community.push

import android.view.View
import android.widget.TextView
import com.dalreren.perftest.GlobalNoticeStore
import com.google.firebase.messaging.RemoteMessage
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.R
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.push.firebase.CommunityFirebaseMessagingService
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.OperateArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Push 4000 brings the server's global notices to the running app's home tab; closing them
 * hides them for a day, so a later push brings none, and one a day later brings them back.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GlobalNoticePushTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
        // With lazy loading on, this call creates the application before the chat key is stored.
        RuntimeEnvironment.getApplication()
        StartHarness.storeChatKey(server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun pushedNoticesShowOnTheHomeTabUntilClosed() {
        // The notice exists on the server before any push asks for it.
        OperateArea.publish(server.store, "notice", mapOf("title" to "Maintenance tonight", "content" to "Read-only from 22:00.", "pageType" to 1))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home tab is a child of the main screen's only top-level fragment.
        val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments.first { it is HomeFragment }
        val notices = home.requireView().findViewById<View>(R.id.noticeContainer)

        push("4000")
        waitUntil { notices.visibility == View.VISIBLE }
        assertEquals("Maintenance tonight", notices.findViewById<TextView>(R.id.notice_title).text.toString())
        // Each page with a notices bar asks the server once: let every answer arrive before closing.
        waitUntil(2_000) { false }

        notices.findViewById<View>(R.id.notice_close).performClick()
        waitUntil { notices.visibility != View.VISIBLE }
        // The close is treated as recorded once the store reports a hide time that has not
        // expired.
        waitUntil { !GlobalNoticeStore.isHideTimeExpired() }
        push("4000")
        // Since the absence of a notice has no event to wait on, the test gives it a fixed 1 s and
        // then asserts it is still hidden.
        waitUntil(1_000) { notices.visibility == View.VISIBLE }
        assertFalse(notices.visibility == View.VISIBLE)

        // A day after the close, the next push brings them back.
        GlobalNoticeStore.saveHideTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L)
        waitUntil { GlobalNoticeStore.isHideTimeExpired() }
        push("4000")
        waitUntil { notices.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, notices.visibility)
    }

    /**
     * Each push builds its own service instance and hands it a data-only message with the given
     * client action.
     */
    private fun push(action: String) {
        Robolectric.setupService(CommunityFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("clientAction" to action)))
    }

    /**
     * Unlike the other tests' waits this one does not throw; each round advances the main looper
     * by 10 ms and sleeps 10 ms, up to millis in total.
     */
    private fun waitUntil(millis: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
