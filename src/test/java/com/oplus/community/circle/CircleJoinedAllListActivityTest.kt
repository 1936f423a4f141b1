/*
 * Joins two circles through the repositories before any UI exists, then opens the main activity
 * and turns the home circle pager to its second page. From there it follows the "View all" entry
 * into the joined list. The reorder goes through the screen's own ItemTouchHelper, reached by
 * reflection, so its callback's onMove runs as a drag would, and a second click on the sort menu
 * item saves. The result is checked first on the server through a fresh repository load, then on
 * screen once the sort handles hide. The helpers force a measure and layout on each call, so the
 * children match the adapter's current data.
 */
package com.oplus.community.circle

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.community.activity.MainActivity
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultCircleJoinedListRepository
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.DefaultExploreRepository
import com.dalreren.perftest.AppComponent
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.dalreren.perftest.userRepository
import com.dalreren.perftest.SortRequest
import com.dalreren.perftest.dataOrNull
import com.oplus.community.StartHarness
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
import org.robolectric.shadows.ShadowLooper

/**
 * My joined circles, opened from the home screen's Circles tab, whose row of the user's
 * circles ends in "View all": the user's circles are listed; in edit mode a row dragged up and
 * saved gives the server the new order, and the page leaves edit mode.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CircleJoinedAllListActivityTest {

    @Test
    fun theJoinedCirclesAreListedAndReordered() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            // Flattens the circles of every display group into one list, with a null circles field
            // counted as empty, so a name is found whatever group it is in.
            val circles = runBlocking { DefaultExploreRepository().getCircleDisplayListResult() }.dataOrNull!!.flatMap { it.circles.orEmpty() }
            // Tips and tricks is joined before Photography; the row and the list below are
            // expected to show the later join first.
            for (name in listOf("Tips and tricks", "Photography")) {
                runBlocking { DefaultCircleRepository().joinCircle(circles.first { it.name == name }.id) }
            }

            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The main activity's single top-level fragment holds HomeFragment among its children;
            // single() throws if there is ever more than one top-level fragment.
            val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments.first { it is HomeFragment }
            // Page index 1 exists only once the adapter has more than one item; the elvis yields 0
            // while the view or adapter is still null.
            waitFor { home.view?.findViewById<ViewPager2>(R.id.circle_view_pager)?.adapter?.itemCount ?: 0 > 1 }
            // smoothScroll is false, so the page changes at once without animation frames to wait
            // through.
            home.requireView().findViewById<ViewPager2>(R.id.circle_view_pager).setCurrentItem(1, false)
            val joined = listOf("Photography", "Tips and tricks", "View all")
            // Climbs two parents from the "View all" text to the horizontal RecyclerView and reads
            // the first child text of each item; the result is null until "View all" shows, which
            // keeps the wait polling.
            val shown = { (viewAll(home.requireView())?.parent?.parent as RecyclerView?)
                ?.let { row -> (0 until row.childCount).map { (row.getChildAt(it) as ViewGroup).getChildAt(0) as TextView }.map { it.text.toString() } } }
            waitFor { shown() == joined }
            assertEquals(joined, shown())
            (viewAll(home.requireView())!!.parent as View).performClick()
            val activity = Robolectric.buildActivity(CircleJoinedAllListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            // Before editing, the list must show both joined circles, the later join first.
            waitFor { names(list) == listOf("Photography", "Tips and tricks") }

            shadowOf(activity).clickMenuItem(R.id.menu_edit_circle_sort)
            // names(list) runs only for its layout side effect, so the holder at position 1 exists
            // when its sort handle is checked.
            waitFor { names(list); list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.image_sort)?.visibility == View.VISIBLE }
            // itemTouchHelper is a private field of the screen's first fragment; if the field is
            // renamed, this reflection throws NoSuchFieldException.
            val helper = activity.supportFragmentManager.fragments.first().javaClass.getDeclaredField("itemTouchHelper")
                .apply { isAccessible = true }.get(activity.supportFragmentManager.fragments.first()) as ItemTouchHelper
            // mCallback is AndroidX ItemTouchHelper's private callback field; calling its onMove
            // directly makes the same move a drag would, without touch events.
            val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
            // Moves the holder at position 1 (Tips and tricks) onto position 0.
            callback.onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)
            // A second click on the same item leaves edit mode and sends the new order.
            shadowOf(activity).clickMenuItem(R.id.menu_edit_circle_sort)

            // Each poll loads the joined circles with a default SortRequest, so the server's
            // stored order is compared rather than the adapter's.
            waitFor { runBlocking { DefaultCircleJoinedListRepository().loadJoinedCircles(SortRequest()) }.dataOrNull?.map { it.name } == listOf("Tips and tricks", "Photography") }
            // The screen is checked on its own: a hidden handle at position 0 shows edit mode
            // ended, and the names show the rows rebound in the new order.
            waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.image_sort)?.visibility == View.GONE && names(list) == listOf("Tips and tricks", "Photography") }
            assertEquals(listOf("Tips and tricks", "Photography"), names(list))
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    /** The "View all" entry of the home's row of the user's circles, once shown. */
    private fun viewAll(view: View): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == "View all" && it.isShown }
        is ViewGroup -> {
            // Each RecyclerView reached, nested ones included, is laid out before its children are
            // read; isShown skips a "View all" that sits on a hidden pager page.
            if (view is RecyclerView) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, 1080, 1920)
            }
            (0 until view.childCount).firstNotNullOfOrNull { viewAll(view.getChildAt(it)) }
        }
        else -> null
    }

    /** The circle names the list's rows show, top to bottom. */
    private fun names(list: RecyclerView): List<String> {
        // A fixed 1080x1920 layout makes childCount reflect the rows bound now; rows past that
        // height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.circle_name).text.toString() }
    }

    /**
     * Drains the main looper between 10 ms sleeps and throws IllegalStateException after 20
     * seconds.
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
