/*
 * Starts MainActivity signed out, finds the explore feed inside the home fragment and taps its
 * Topics tile. It builds TopicListActivity from the recorded intent and checks the tabs, the topic
 * rows and the sign-in prompt on the Following tab. Finally it checks that the detail page's menu
 * action reopens the centre. tall lays out the feed so that rows below the first screen exist.
 * findText returns the first TextView whose text matches exactly, and shownTexts drops text under
 * hidden views.
 */
package com.oplus.community.topic.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalreren.perftest.CircleNavigator
import com.dalreren.perftest.ExploreFragment
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.TopicArea
import com.oplus.community.topic.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The topic centre, opened from the explore feed's Topics tile on the main screen: its
 * category tabs and the server's topics show; signed out, its Following tab asks to sign in. A
 * topic's page opens it too ("go to topic centre").
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TopicListActivityTest {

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
    fun theCentreShowsCategoriesAndTopics() {
        val app = RuntimeEnvironment.getApplication()
        // The server's chat key is stored before MainActivity starts, as in the other main-screen
        // tests.
        StartHarness.storeChatKey(server)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single throws unless MainActivity holds exactly one fragment. The HomeFragment is one of
        // that fragment's children.
        val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments.first { it is HomeFragment }
        // The explore fragment and its view appear asynchronously, so the test waits before
        // calling requireView.
        idleUntil { home.childFragmentManager.fragments.any { it is ExploreFragment && it.view != null } }
        val feed = home.childFragmentManager.fragments.first { it is ExploreFragment }.requireView()
            .findViewById<RecyclerView>(com.oplus.community.circle.R.id.list)
        // Each check lays the feed out tall again, so the tile is bound even when it sits below
        // the first screen.
        idleUntil { findText(tall(feed), "Topics") != null }
        // The tile's text may not be clickable itself, so the test walks up the parents to the
        // first view with a click listener. It throws if there is none.
        generateSequence(findText(feed, "Topics")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val activity = Robolectric.buildActivity(TopicListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val root = activity.window.decorView
        val tabs = listOf("All", "Following", "Devices")
        // Each topic's name and thread count as rendered; the app writes a single thread as "1
        // threads".
        val topics = listOf("#Camera", "2 threads", "#Battery", "1 threads")
        idleUntil { texts(activity.findViewById(R.id.tabLayout)).containsAll(tabs) && texts(root).containsAll(topics) }
        assertTrue(texts(activity.findViewById(R.id.tabLayout)).containsAll(tabs))
        assertTrue(texts(root).containsAll(topics))

        // Signed out, the Following tab asks the user to sign in instead of listing topics.
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        val signIn = activity.getString(com.oplus.community.resources.R.string.login_content_sign_in)
        // The pages of the ViewPager2 stay attached, so only shown text proves that the Following
        // page is the one visible.
        idleUntil { shownTexts(root).contains(signIn) }
        assertTrue(shownTexts(root).contains(signIn))

        val camera = TopicArea.tables(server.store).topics.values.first { it.name == "Camera" }
        CircleNavigator.openTopic(app, TopicItem(id = camera.id, name = camera.name), "test")
        val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The menu handler is called directly with a RoboMenuItem, so no menu is inflated.
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_go_topic_center))
        assertEquals(TopicListActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
    }

    /** The feed laid out on a screen tall enough for all of it. */
    private fun tall(list: RecyclerView): RecyclerView = list.apply {
        // 1080 pixels wide and exactly 4000 tall, so every feed row becomes a child.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * The search is depth-first in child order, and the first exact match wins.
     */
    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text?.toString() == text }
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * For a ViewGroup the texts result is thrown away and the walk recurses into its children.
     * Visibility is therefore checked at every level, and shown leaves are read with texts.
     */
    private fun shownTexts(view: View): List<String> = if (!view.isShown) emptyList() else texts(view).let {
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { i -> shownTexts(view.getChildAt(i)) } else it
    }

    /** Runs the main looper until [done] holds (the app's requests run off the main thread), at most 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        // Once 20 s pass the loop returns without error, and the next assertion reports the
        // failure.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
