/*
 * Runs the all-circles flow end to end against a local server from the harness. It signs in, hosts
 * the discover fragment, fires its all-circles menu item and builds the list page from the intent
 * that click records. It then polls the rendered view tree until the category column, a category
 * switch and a join show on screen and on the server. The helpers share no state: texts flattens
 * the visible text, idOf reads a circle id from the content adapter, and waitFor pumps the main
 * looper until a condition holds.
 */
package com.oplus.community.circle

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.dataOrNull
import com.oplus.community.StartHarness
import com.oplus.community.circle.ui.fragment.DiscoverFragment
import com.oplus.community.circle.ui.fragment.PageHostActivity
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
 * All circles by category, opened from the discover tab's all-circles menu: the categories
 * stand in a column ("All" first), a category's page lists its circles, and a row's button joins.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CircleAllListActivityTest {

    @Test
    fun theCategoriesListTheirCirclesAndARowJoins() {
        // Every later step reads from this server, so it starts first; the finally block stops it
        // even when an assertion fails.
        val server = StartHarness.startServer()
        try {
            // The application loads lazily under LazyApplication ON, so it is touched here before
            // the token is saved.
            RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            val host = Robolectric.buildActivity(PageHostActivity::class.java).setup().get()
            val discover = DiscoverFragment()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, discover).commitNow()
            discover.onMenuItemClick(RoboMenuItem(R.id.menu_all_circles))
            // The menu click only records the intent on the host's shadow, and the list page is
            // built from that captured intent, so its extras reach the page.
            val intent = shadowOf(host).nextStartedActivity
            val activity = Robolectric.buildActivity(CircleAllListActivity::class.java, intent).setup().get()
            val page = activity.window.decorView

            // The column must show exactly these four labels in this order; any extra text view in
            // a tab row would make the lists differ and the wait time out.
            waitFor { texts(page.findViewById(R.id.tab_recyclerview)) == listOf("All", "Phones", "Life", "Nearby") }
            // Seeing "Beta testers" shows that the "All" page loaded its circles before the
            // category is switched.
            waitFor { "Beta testers" in texts(page) }
            // Child 2 is the third laid-out tab, which per the expected column is "Life".
            page.findViewById<RecyclerView>(R.id.tab_recyclerview).getChildAt(2).performClick()
            // Both conditions are needed: Photography present and Beta testers gone prove the page
            // swapped lists rather than appending to one.
            waitFor { "Photography" in texts(page) && "Beta testers" !in texts(page) }

            // findViewById returns the first button_join in the tree, so this joins whichever row
            // comes first; the checks below assume that row is Photography.
            page.findViewById<View>(R.id.button_join).performClick()
            // The UI may read "Joined" before the server reports identityType 4, so each poll also
            // fetches the circle afresh.
            waitFor { "Joined" in texts(page) && runBlocking { DefaultCircleRepository().getCircleInfo(idOf(page, "Photography")) }.dataOrNull?.identityType == 4 }
            val photography = runBlocking { DefaultCircleRepository().getCircleInfo(idOf(page, "Photography")) }.dataOrNull
            assertEquals(4, photography?.identityType)
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    /**
     * Reads the id from the adapter's data rather than from views, so an off-screen row still
     * counts; first throws NoSuchElementException when no circle has that name.
     */
    private fun idOf(page: View, name: String): Long {
        val list = page.findViewById<RecyclerView>(R.id.rv_content)
        return (list.adapter as com.dalreren.perftest.CircleAdapter).data.first { it.name == name }.id
    }

    /**
     * Only the root gets a fixed 1080x1920 measure and layout, so the tree is laid out before it
     * is walked; views that are not VISIBLE contribute nothing, nor do their subtrees.
     */
    private fun texts(view: View): List<String> {
        if (view.rootView === view) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        if (view.visibility != View.VISIBLE) return emptyList()
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    /**
     * Each round drains the main looper, then sleeps 10 ms so background work can post results;
     * after 20 seconds a false condition throws IllegalStateException "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
