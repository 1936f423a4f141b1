/*
 * Starts MainActivity with the chat key stored, then follows two links while it runs, checking the
 * bottom navigation's selected item and the pager page after each. Following a link means letting
 * LinkNavigator start an activity. That started intent is handed back to the same controller as a
 * new intent, and the main looper is idled so the tab switch runs.
 */
package com.oplus.community.activity

import androidx.viewpager2.widget.ViewPager2
import com.dalreren.perftest.LinkNavigator
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oplus.community.StartHarness
import com.oplus.community.orbit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The main shell: a link to the notifications, followed while the main screen runs, switches
 * it to the social tab (key_tab_name), and a link home switches it back.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainActivityTest {

    @Test
    fun aLinkSwitchesTheRunningMainScreensTab() {
        val server = StartHarness.startServer()
        try {
            StartHarness.storeChatKey(server)
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val main = controller.get()
            val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
            val pager = main.findViewById<ViewPager2>(R.id.viewPager)

            fun follow(link: String) {
                LinkNavigator.open(main, link)
                // newIntent delivers the intent to the running activity through onNewIntent
                // instead of building a second one.
                controller.newIntent(shadowOf(main).nextStartedActivity)
                ShadowLooper.idleMainLooper()
            }
            follow("vendorforum://forum.vendor.example/notification")
            // Comparing pairs checks the navigation item and the pager page together: the social
            // item goes with page 2.
            assertEquals(R.id.social to 2, nav.selectedItemId to pager.currentItem)
            follow("vendorforum://forum.vendor.example/home")
            assertEquals(R.id.home to 0, nav.selectedItemId to pager.currentItem)
        } finally {
            server.stop()
        }
    }
}
