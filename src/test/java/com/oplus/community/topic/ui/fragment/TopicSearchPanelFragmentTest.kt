package com.oplus.community.topic.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.coui.appcompat.panel.COUIPanelFragment
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.server.CommunityServer
import com.oplus.community.topic.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Choosing a topic as the editor opens it: the route's panel in a bottom panel dialog lists
 * the server's recommended topics; a keyword that matches nothing offers them under the app's tip; a
 * typed keyword lists the matching topic, and picking it posts
 * it on event_topic_selected and closes the panel.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// The app keeps the client of the JVM's first server, so the case that needs the server's topics runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class TopicSearchPanelFragmentTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
        StartHarness.storeChatKey(server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aSearchedTopicIsPostedAsTheChosenTopic() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val chosen = mutableListOf<TopicItem>()
        LiveDataBus.getLiveData<TopicItem>("event_topic_selected").observeEvent(activity) { chosen += it }
        val panel = RouteBuilder.build("TopicSearchPanelFragment").navigation() as COUIPanelFragment
        val dialog = BottomPanelDialog()
        dialog.setMainPanelFragment(panel)
        dialog.show(activity.supportFragmentManager.beginTransaction(), "TopicSearchPanelFragment")
        val topics = listOf("Popular", "Latest", "#Camera", "2 threads", "#Battery", "1 threads")
        idleUntil { texts(panel.requireView()) == topics }
        assertEquals(topics, texts(panel.requireView()))

        // A keyword that matches nothing offers the recommended topics under the app's tip.
        val search = panel.requireView().findViewById<EditText>(R.id.search_view)
        search.setText("zzz")
        val recommended = listOf("Cancel", "Recommended topics", "#Camera", "2 threads", "#Battery", "1 threads")
        idleUntil { texts(panel.requireView()) == recommended }
        assertEquals(recommended, texts(panel.requireView()))

        search.setText("batt")
        idleUntil { texts(panel.requireView()).let { "#Camera" !in it && "#Battery" in it } }
        val row = rows(panel.requireView()).single { "#Battery" in texts(it) }
        row.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Battery"), chosen.map { it.name })
        assertFalse(dialog.isAdded)
    }

    @Test
    fun cancellingASearchShowsTheRecommendedPanelAgain() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val panel = RouteBuilder.build("TopicSearchPanelFragment").navigation() as COUIPanelFragment
        BottomPanelDialog().apply { setMainPanelFragment(panel) }.show(activity.supportFragmentManager.beginTransaction(), "TopicSearchPanelFragment")
        val tabs = listOf("Popular", "Latest")
        idleUntil { texts(panel.requireView()).take(2) == tabs }

        panel.requireView().findViewById<EditText>(R.id.search_view).setText("batt")
        idleUntil { "Cancel" in texts(panel.requireView()) }
        panel.requireView().findViewById<View>(R.id.cancel).performClick()
        idleUntil { texts(panel.requireView()).take(2) == tabs }
        assertEquals(tabs, texts(panel.requireView()).take(2))
        assertFalse("Cancel" in texts(panel.requireView()))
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

    /** The texts shown (views hidden or gone left out). */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView && view !is EditText -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown rows that take a click. */
    private fun rows(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view.hasOnClickListeners() && view is android.view.ViewGroup -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }
}
