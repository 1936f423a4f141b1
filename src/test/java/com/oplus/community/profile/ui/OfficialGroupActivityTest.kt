/*
 * Publishes one category with two groups into the test server's store, opens the official group
 * page from a plain intent, and checks the list's visible text and the detail page that a row
 * opens. The texts helper flattens a view tree into its TextView strings. The waitFor helper runs
 * the main looper until a condition holds or 20 seconds pass.
 */
package com.oplus.community.profile.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.StartHarness
import com.oplus.community.profile.R
import com.oplus.community.server.OperateArea
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Official groups, opened by its intent: the page shows each category the server (its
 * stand-in) publishes as a head row followed by a row per group; tapping a group's row opens the
 * group's page, which shows the group.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OfficialGroupActivityTest {

    @Test
    fun theServersCategoriesAndGroupsAreListed() {
        val server = StartHarness.startServer()
        try {
            // The first group has no description, so the expected list below holds only its name,
            // while the second group contributes both its name and its description.
            OperateArea.publish(server.store, "officialGroup", mapOf("name" to "Phones", "icon" to "",
                "groups" to listOf(mapOf("id" to 71, "name" to "Phone owners"), mapOf("id" to 72, "name" to "Camera club", "description" to "Photos from our phones"))))
            val app = RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(OfficialGroupActivity::class.java, Intent(app, OfficialGroupActivity::class.java)).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.list)

            // Empty strings are dropped before comparing. The order expected is the category head,
            // then each group's name, each followed by its description if it has one.
            waitFor { texts(list).filter { it.isNotEmpty() } == listOf("Phones", "Phone owners", "Camera club", "Photos from our phones") }

            // Child 2 is the Camera club row: child 0 is the Phones head and child 1 is Phone
            // owners. The description shares its group's row.
            list.getChildAt(2).performClick()
            val opened = Shadows.shadowOf(activity).nextStartedActivity
            val detail = Robolectric.buildActivity(OfficialGroupDetailActivity::class.java, opened).setup().get()
            val detailList = detail.findViewById<RecyclerView>(R.id.list)
            // The detail page loads its own data, so it gets the same polled text check and is not
            // read at once.
            waitFor { texts(detailList).filter { it.isNotEmpty() } == listOf("Camera club", "Photos from our phones") }
        } finally {
            server.stop()
        }
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out, so each one met on the
     * walk first gets a fixed 1080 by 1920 size. The walk is depth-first, so strings come out in
     * view order.
     */
    private fun texts(view: View): List<String> {
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        // If the deadline passes, check throws IllegalStateException("timed out"), which fails the
        // test.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Idling runs the UI updates posted to the main thread, and the 10 ms sleep gives
            // background work time between polls.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
