/*
 * Starts the main activity against the local server and selects the discover item in the bottom
 * navigation. It then finds the discover fragment among the children of the single top-level
 * fragment. The test polls the tab names until they match the expected list, selects the fourth
 * tab and polls the local-circle fragment's texts for a known thread title. It then checks which
 * activities the search bar and the all-circles menu item start. PageHostActivity sets the home
 * theme and supplies a Hilt activity component for the page it hosts.
 */
package com.oplus.community.circle.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.LocalCircleArticleFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.R
import com.oplus.community.orbit.R as OrbitR
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The discover tab as the user reaches it, by the main screen's bottom bar: "My circles"
 * first, then the categories the server has; the local-circle one lists the local circles'
 * threads; the search bar opens the search screen and the menu all circles.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DiscoverFragmentTest {

    @Test
    fun theDiscoverTabShowsMyCirclesThenTheServersCategories() {
        val server = StartHarness.startServer()
        try {
            StartHarness.storeChatKey(server)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.findViewById<BottomNavigationView>(OrbitR.id.bottom_nav).selectedItemId = OrbitR.id.discover
            // Runs the posted navigation so the discover fragment is added before it is looked up.
            ShadowLooper.idleMainLooper()
            val fragment = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.first { it is DiscoverFragment }

            val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tabLayout)
            // One 20-second deadline covers the tab wait; the local-circle wait below may run
            // until 20 seconds past it.
            val end = System.currentTimeMillis() + 20_000
            val expected = listOf("My circles", "Phones", "Life", "Nearby")
            // A lambda, so each loop reads the tabs afresh; a tab without text reads as "null".
            val names = { (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() } }
            while (names() != expected && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            // If the deadline passed, this assertion reports the actual tab names.
            assertEquals(expected, names())
            // The server's local-circle category is the local-circle tab: the threads of the local circles.
            tabs.getTabAt(3)!!.select()
            // Looked up afresh on each call, so a fragment added after the tab switch is found.
            fun local() = fragment.childFragmentManager.fragments.firstOrNull { it is LocalCircleArticleFragment }?.view
            // The condition is true only when the fragment's view exists and shows the thread
            // title; a missing fragment or view counts as not yet.
            while (local()?.let { "Saturday walk" in texts(it) } != true && System.currentTimeMillis() < end + 20_000) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertTrue("Saturday walk" in texts(local()!!))

            fragment.requireView().findViewById<View>(R.id.searchView).performClick()
            // The click on the search bar must start the search activity; the recorded start is
            // compared by class name.
            assertEquals("com.oplus.community.search.SearchActivity", shadowOf(activity).nextStartedActivity?.component?.className)
            // performIdentifierAction runs the menu item's action as if it were tapped.
            fragment.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_all_circles, 0)
            // nextStartedActivity consumes each recorded start, so this reads only the start made
            // by the menu action.
            assertEquals("com.oplus.community.circle.CircleAllListActivity", shadowOf(activity).nextStartedActivity?.component?.className)
        } finally {
            server.stop()
        }
    }
}

/**
 * Lays lists out 4000 pixels tall, so rows down to that height are bound before their texts are
 * read.
 */
private fun texts(view: View): List<String> {
    if (view is RecyclerView) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
    }
    return when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/**
 * Hosts one main-screen page alone, on the app's graph as MainActivity does, so the page's view
 * models come from the graph's factory.
 */
class PageHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    /**
     * Created on first use, after the activity exists, since the manager is given this activity.
     */
    private val components by lazy { ActivityComponentManager(this) }

    /**
     * Hilt injection reaches the activity's component through this method, so pages hosted here
     * resolve their dependencies from the app's graph.
     */
    override fun generatedComponent(): Any = components.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that views and fragments inflated during
        // creation use it.
        setTheme(com.oplus.community.resources.R.style.HomeScreenTheme)
        super.onCreate(savedInstanceState)
    }
}
