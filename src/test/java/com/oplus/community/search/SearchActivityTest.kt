package com.oplus.community.search

import android.view.View
import android.widget.TextView
import com.oplus.community.StartHarness
import com.oplus.community.search.ui.widget.OrbitSearchView
import com.oplus.community.server.CommunityServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Search (S1, S2): a search typed in the search screen lists the seeded thread in the threads tab;
 * one that finds nothing shows the app's empty text.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SearchActivityTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aTypedSearchListsTheSeededThread() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<OrbitSearchView>(R.id.searchView).setQuery("battery saver", true)

        val container = activity.findViewById<View>(R.id.container)
        idleUntil { "Battery saver" in texts(container) }
        assertTrue("Battery saver" in texts(container))

        activity.findViewById<OrbitSearchView>(R.id.searchView).setQuery("zqxj", true)
        val empty = activity.getString(com.oplus.community.resources.R.string.no_content)
        idleUntil { empty in texts(container) && "Battery saver" !in texts(container) }
        assertTrue(empty in texts(container))
    }

    /** Runs the main looper until [done] holds (the app's requests run off the main thread), at most 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
