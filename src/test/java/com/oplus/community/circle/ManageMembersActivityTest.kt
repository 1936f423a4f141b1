/*
 * Drives the member screen end to end in Robolectric. The test starts a local server and saves a
 * signed-in token. It reads the id of the circle named "Tips and tricks" from the explore
 * repository, and the route opens the activity with that id. It then polls the screen's list until
 * the three expected names appear. texts lays the list out at a fixed phone size so its rows exist
 * before their text is read, and waitFor runs the main looper between checks. The finally block
 * clears the saved token and stops the server even when a step throws.
 */
package com.oplus.community.circle

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultExploreRepository
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.dataOrNull
import com.oplus.community.StartHarness
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The member list, opened by its route circle/manage_members: the circle's founder and
 * members are listed.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ManageMembersActivityTest {

    @Test
    fun theMemberListShowsTheCirclesMembers() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // Signs in before this test makes any request.
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // Unwraps with !! and first, so a failed fetch or a missing circle fails the test here
            // with an exception rather than at the list check.
            val circleId = runBlocking { DefaultExploreRepository().getCircleDisplayListResult() }.dataOrNull!!
                .flatMap { it.circles.orEmpty() }.first { it.name == "Tips and tricks" }.id

            RouteBuilder.build("circle/manage_members").withLong("key_circle_id", circleId).navigate(app)
            // The route's navigate starts an activity from the application, and under Robolectric
            // that start is only recorded. The recorded intent is taken here and the activity is
            // built from it, so it receives key_circle_id as the route set it.
            val activity = Robolectric.buildActivity(ManageMembersActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val list = activity.findViewById<RecyclerView>(android.R.id.list)
            // containsAll ignores order and extra rows, so the three names may appear in any
            // order.
            waitFor { texts(list).containsAll(listOf("Cleo", "Ada", "Ben")) }
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    private fun texts(view: View): List<String> {
        if (view is RecyclerView) {
            // A RecyclerView that has not been measured and laid out may have no child rows.
            // Forcing 1080 by 1920 makes it bind the rows that fit that height.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        // Collects text depth first: a TextView yields its text, a group yields its children's
        // texts in child order, and anything else yields nothing.
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 20 seconds of wall time. After that, check throws IllegalStateException
        // with "timed out" and the test fails.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Running the main looper's due tasks lets posted UI updates land, and the sleep gives
            // background work time between polls.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
