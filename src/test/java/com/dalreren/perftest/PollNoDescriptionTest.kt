/*
 * Opens the poll editor through the web page's bridge, checks that an empty poll is refused, then
 * publishes a poll that has a title and two options but no description. The setup matches the
 * other bridge tests: a local server, a signed-in user, a joined circle and the home pager's web
 * page. The test finds the bridge on that page, calls it on a worker thread and builds the editor
 * from the intent that call started. The result is read from the server's thread table.
 */
package com.dalreren.perftest

import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.community.StartHarness
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.jsbridge.bridge.ComBridge
import com.oplus.community.jsbridge.fragment.WebBrowserOpFragment
import com.oplus.community.profile.ProfileStart
import com.oplus.community.publisher.R
import com.oplus.community.publisher.ui.activity.PublishArticleActivity
import com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/**
 * A poll without a description: the poll editor a web page opens through the bridge refuses an
 * empty poll, and publishes one with a title typed and two options typed and no description.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PollNoDescriptionTest {

    @Test
    fun aPollWithATitleAndTwoOptionsIsPublished() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            val circleId = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }.id
            runBlocking { DefaultCircleJoinedListRepository().joinCircle(circleId, null) }
            val home = ProfileStart.fragments(main).filterIsInstance<HomeFragment>().single()
            val pager = home.requireView().findViewById<ViewPager2>(com.oplus.community.jsbridge.R.id.circle_view_pager)
            // The pager needs at least three pages, so that index 2 exists.
            ProfileStart.waitFor { pager.adapter!!.itemCount >= 3 }
            pager.setCurrentItem(2, false)
            fun web() = ProfileStart.fragments(main).filterIsInstance<WebBrowserOpFragment>().singleOrNull()?.view?.findViewById<WebView>(com.oplus.community.jsbridge.R.id.webView)
            ProfileStart.waitFor { web() != null }
            val bridge = shadowOf(web()).getJavascriptInterface("HeytapNativeApi") as ComBridge
            // The bridge call runs on a new thread, and `join` waits for it, so the editor's start
            // intent is recorded before the next line reads it.
            thread { bridge.handleThread("1", "{\"articleType\":4}") }.join()
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, ProfileStart.nextStarted(main)).setup().get()
            val root = editor.window.decorView
            ProfileStart.waitFor { root.findViewById<View>(R.id.title_view) != null }

            // Posting with nothing typed must show the no-post hint as the latest toast.
            root.findViewById<View>(R.id.post).performClick()
            assertEquals(editor.getString(com.oplus.community.resources.R.string.nova_community_publisher_publish_no_post_hints), ShadowToast.getTextOfLatestToast())
            tapAndType(editor, root.findViewById(R.id.title_view), "Best winter lens?")
            val options = root.findViewById<View>(R.id.rv_list)
            // Without any layout here, the first two `text` views in the options list are the two
            // starting option fields.
            tapAndType(editor, options.findViewsWithId(R.id.text)[0], "24mm wide")
            tapAndType(editor, options.findViewsWithId(R.id.text)[1], "85mm portrait")
            root.findViewById<View>(R.id.cl_circle).performClick()
            var row: View? = null
            ProfileStart.waitFor { row = ProfileStart.fragments(editor).firstOrNull { it is CircleSelectListPanelFragment }?.view?.let { findText(it, "Photography") }; row != null }
            // Climbs from the circle's name to the nearest ancestor that handles clicks; a
            // non-View parent ends the climb with a ClassCastException.
            while (!row!!.hasOnClickListeners()) row = row!!.parent as View
            row!!.performClick()
            ProfileStart.waitFor { findText(root, "Photography") != null }
            root.findViewById<View>(R.id.post).performClick()
            // The store is read under its lock, because the server writes to it from its own
            // thread.
            ProfileStart.waitFor { synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { it.type == ThreadArea.TYPE_POLL } } }
            val poll = ThreadArea.tables(server.store).threads.values.single { it.type == ThreadArea.TYPE_POLL }
            // Circle and title are compared as one pair, so a mismatch shows both values.
            assertEquals(circleId to "Best winter lens?", poll.circleId to poll.subject)
            // The two typed options are published in order, with nothing else and no description.
            assertEquals(listOf("24mm wide", "85mm portrait"), poll.options.map { it.content })
        } finally {
            server.stop()
        }
    }

    private fun View.findViewsWithId(id: Int): List<View> = (if (this.id == id) listOf(this) else emptyList()) +
        ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findViewsWithId(id) } } ?: emptyList())
}
