package com.oplus.community

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.oplus.community.activity.HandleLinkActivity
import com.oplus.community.activity.LauncherActivity
import com.oplus.community.activity.MainActivity
import com.oplus.community.screens.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {

    @Test
    fun firstStartAsksForTheAgreementThenEveryStartAndLinkOpensTheMainScreen() {
        val server = StartHarness.startServer()
        try {
            StartHarness.storeChatKey(server)
            // First start: the agreement dialog waits for the user, nothing else opens.
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            val agreement = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(agreement.isShowing)
            assertNull(shadowOf(launcher).peekNextStartedActivity())

            // Agreeing (then answering the analytics consent) opens the splash, then the main screen.
            agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(MainActivity::class.java.name, followSplash(nextStarted(launcher)))

            // Second start: no dialog, straight on to the main screen.
            val again = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            assertEquals(MainActivity::class.java.name, followSplash(nextStarted(again)))

            // The main screen holds its four tabs, each page created.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            val mainFragment = main.supportFragmentManager.fragments.single()
            val pages = mainFragment.childFragmentManager.fragments.map { it.javaClass.simpleName }
            assertTrue(pages.containsAll(listOf("HomeFragment", "DiscoverFragment", "SocialFragment", "ProfileFragment")))

            // A community link opens the screen it names: the home tab of the main screen.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("vendorforum://forum.vendor.example/home"))
            val handler = Robolectric.buildActivity(HandleLinkActivity::class.java, link).setup().get()
            ShadowLooper.idleMainLooper()
            val opened = nextStarted(handler)
            assertEquals(MainActivity::class.java.name, opened.component?.className)
            assertEquals("home", opened.getStringExtra("key_tab_name"))
        } finally {
            server.stop()
        }
    }

    /**
     * Starts the splash screen [intent] names and returns the screen the splash opens next.
     */
    private fun followSplash(intent: Intent): String? {
        assertEquals(SplashActivity::class.java.name, intent.component?.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return nextStarted(splash).component?.className
    }

    /**
     * The next screen [activity] starts, waiting a while for work the app does off the main thread
     * (settings reads) before it decides.
     */
    private fun nextStarted(activity: Activity): Intent {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("${activity.javaClass.simpleName} started no screen")
    }
}
