/*
 * Opens the poll editor through the web page's bridge, then grows the options list to its limit
 * and shrinks it again. The test signs in, joins the Photography circle, moves the home pager to
 * its web page and calls the bridge on a worker thread. It builds the editor from the intent that
 * call started. Option rows are counted by the shown remove buttons (`btnPoll`), after `shown`
 * lays the list out as a tall screen. Finally the test checks the server's poll for exactly the
 * four typed options.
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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowInstrumentation
import kotlin.concurrent.thread

/**
 * Added poll options: in the poll editor a web page opens through the bridge, "Add an option"
 * adds an option row like the first two, the add row comes back when the tenth option is removed,
 * and every typed option, the added ones too, is published.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PollAddOptionTest {

    @Test
    fun addedOptionsAreOptionRowsAndArePublished() {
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
            // Passing false switches to the page at once, with no scroll animation.
            pager.setCurrentItem(2, false)
            // Returns null while there is no browser fragment, or more than one.
            fun web() = ProfileStart.fragments(main).filterIsInstance<WebBrowserOpFragment>().singleOrNull()?.view?.findViewById<WebView>(com.oplus.community.jsbridge.R.id.webView)
            ProfileStart.waitFor { web() != null }
            val bridge = shadowOf(web()).getJavascriptInterface("HeytapNativeApi") as ComBridge
            // The bridge call runs on a new thread, and `join` blocks until it returns, so the
            // editor's start intent is recorded before the next line reads it.
            thread { bridge.handleThread("1", "{\"articleType\":4}") }.join()
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, ProfileStart.nextStarted(main)).setup().get()
            val root = editor.window.decorView
            ProfileStart.waitFor { root.findViewById<View>(R.id.title_view) != null }

            tapAndType(editor, root.findViewById(R.id.title_view), "Tea or coffee?")
            val list = root.findViewById<View>(R.id.rv_list)
            // The list laid out as a tall screen shows it, so that all ten options are rows at once.
            fun shown(id: Int): List<View> {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                // Views are found even when hidden, so only those with `isShown` true count as
                // rows on screen.
                return list.findViewsWithId(id).filter { it.isShown }
            }
            // Taps the nearest ancestor (or the view itself) that has a click listener.
            fun tap(view: View) { var row = view; while (!row.hasOnClickListeners()) row = row.parent as View; row.performClick() }
            // Example: with two options, `addOption(3)` taps the add row and then waits until
            // three remove buttons are shown.
            fun addOption(count: Int) { tap(findText(list, "Add an option")!!); ProfileStart.waitFor { shown(R.id.btnPoll).size == count } }
            fun removeLast(count: Int) { shown(R.id.btnPoll).last().performClick(); ProfileStart.waitFor { shown(R.id.btnPoll).size == count } }
            tapAndType(editor, shown(R.id.text)[0], "Green tea")
            tapAndType(editor, shown(R.id.text)[1], "Black coffee")
            addOption(3)
            // The added row carries the same media view as the first two rows.
            assertEquals(3, shown(R.id.ivMedia).size)
            tapAndType(editor, shown(R.id.text)[2], "Hot water")
            (4..10).forEach { addOption(it) }
            // With ten options, the add row is gone.
            assertNull(findText(list, "Add an option"))
            // Removing the tenth option brings the add row back, which `addOption(10)` needs,
            // because its `!!` throws if the add row is missing.
            removeLast(9)
            addOption(10)
            (9 downTo 4).forEach { removeLast(it) }
            // The fourth row is filled only after the removals, so it is the one added row that
            // gets published.
            tapAndType(editor, shown(R.id.text)[3], "Lemonade")

            shown(R.id.cl_circle).single().performClick()
            var row: View? = null
            ProfileStart.waitFor { row = ProfileStart.fragments(editor).firstOrNull { it is CircleSelectListPanelFragment }?.view?.let { findText(it, "Photography") }; row != null }
            tap(row!!)
            ProfileStart.waitFor { findText(root, "Photography") != null }
            root.findViewById<View>(R.id.post).performClick()
            // The store is read under its lock, because the server writes to it from its own
            // thread.
            ProfileStart.waitFor { synchronized(server.store) { ThreadArea.tables(server.store).threads.values.any { it.type == ThreadArea.TYPE_POLL } } }
            val poll = ThreadArea.tables(server.store).threads.values.single { it.type == ThreadArea.TYPE_POLL }
            // Options are published in row order, and only the four typed ones are sent.
            assertEquals(listOf("Green tea", "Black coffee", "Hot water", "Lemonade"), poll.options.map { it.content })
        } finally {
            server.stop()
        }
    }

    /**
     * Collects, in pre-order, this view and every descendant whose id matches, with no visibility
     * check.
     */
    private fun View.findViewsWithId(id: Int): List<View> = (if (this.id == id) listOf(this) else emptyList()) +
        ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findViewsWithId(id) } } ?: emptyList())
}
