/*
 * Checks a search started from inside a circle. Navigation is driven by routes and by each
 * screen's recorded starts. Each recorded intent is built into a real activity, and each step
 * waits with idleUntil until the text it expects is visible. The texts helper collects only
 * visible text, so hidden tab pages and views do not affect the checks.
 */
package com.oplus.community.search

import android.view.View
import android.widget.TextView
import com.dalreren.perftest.CirclePlazaFragment
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.StartHarness
import com.oplus.community.circle.CirclePlazaActivity
import com.oplus.community.search.ui.widget.OrbitSearchView
import com.oplus.community.server.CircleArea
import com.oplus.community.server.CommunityServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper

/**
 * A search inside a circle, opened from the circle page's search button: the result
 * tabs are hidden and the threads tab lists the circle's matching thread.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CircleSearchTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        // A new server for each test keeps the seeded data unchanged between tests.
        server = StartHarness.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aSearchInACircleListsItsThreadInOneTab() {
        val app = RuntimeEnvironment.getApplication()
        // The circle is looked up by name in the server's seeded tables, so its id matches what
        // the app will request.
        val tips = CircleArea.tables(server.store).circles.values.first { it.name == "Tips and tricks" }
        // Navigating from the application context records the start on the application's shadow,
        // where the next line reads it.
        RouteBuilder.build("circle/plaza").withLong("key_circle_id", tips.id).navigate(app)
        val circle = Robolectric.buildActivity(CirclePlazaActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The plaza screen's logic lives in its fragment, which owns the search menu item.
        val page = circle.supportFragmentManager.fragments.first { it is CirclePlazaFragment }
        idleUntil { "Tips and tricks" in texts(circle.window.decorView) }
        // Calls the fragment's menu handler directly with a fake item, so no toolbar menu needs to
        // be inflated or clicked.
        page.onOptionsItemSelected(RoboMenuItem(com.oplus.community.circle.R.id.menu_circle_search))
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(circle).nextStartedActivity).setup().get()
        // Passing true submits the query at once, as a keyboard search action would.
        activity.findViewById<OrbitSearchView>(R.id.searchView).setQuery("battery", true)

        val container = activity.findViewById<View>(R.id.container)
        idleUntil { "Battery saver" in texts(container) }
        // Hidden tabs mean the search is limited to the circle and shows a single result list.
        assertFalse(activity.findViewById<View>(R.id.tabs).isShown)
        // Exactly one visible row has the title, so the thread is listed once and not repeated
        // across pages.
        assertEquals(1, texts(container).count { it == "Battery saver" })
    }

    /** Runs the main looper until [done] holds (the app's requests run off the main thread), at most 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline is in real time because the server replies on other threads, not on the
        // virtual clock.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // Returns silently on timeout. The caller's next assertion then reports what never
            // appeared.
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Collects the text of visible TextViews, depth first. A hidden view and everything inside it
     * are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
