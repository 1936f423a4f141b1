/*
 * Starts the test server, stores the chat key and launches the main activity through Robolectric.
 * It then polls the home fragment's tab layout and search view until the tab titles and the hint
 * match. The server is stopped in the finally block even when an assertion fails.
 */
package com.oplus.community.circle.ui.fragment

import com.coui.appcompat.searchview.COUISearchViewAnimate
import com.coui.appcompat.tablayout.COUITabLayout
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The home tab on the main screen after a start, against the server stand-in: the most
 * searched term is the search bar's hint, the two fixed tabs come first, then the server's tab.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeFragmentTest {

    @Test
    fun theHomeTabShowsTheTopTrendAndItsTabs() {
        val server = StartHarness.startServer()
        try {
            StartHarness.storeChatKey(server)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The main activity must hold exactly one top-level fragment, since single() throws
            // otherwise; the home fragment is looked up among that fragment's children.
            val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments
                .first { it is HomeFragment }
            val root = home.requireView()
            val tabs = root.findViewById<COUITabLayout>(R.id.tabLayout)
            val search = root.findViewById<COUISearchViewAnimate>(R.id.searchView).searchView
            val names = listOf("Explore", "My circles", "Events", "Following")
            // A lambda rather than a value, so each poll rereads the titles instead of keeping a
            // list taken before the server's data arrived.
            val shown = { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }
            // waitUntil returns silently when time runs out, so it is the asserts below that fail
            // the test if the condition never held.
            waitUntil { shown() == names && search.queryHint?.toString() == "battery saver" }
            assertEquals("battery saver", search.queryHint.toString())
            assertEquals(names, shown())
        } finally {
            server.stop()
        }
    }

    /**
     * Polls for up to 20 seconds. Each round runs main-looper tasks due within 10 ms of looper
     * time, then sleeps 10 ms of real time so background work can post its results.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
