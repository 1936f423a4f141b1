package com.oplus.community.circle

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BaseFeedAdapter
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.AppRuntimeProvider
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.DefaultExploreRepository
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.dataOrNull
import com.dalreren.perftest.userSession
import com.dalreren.perftest.userRepository
import com.oplus.community.StartHarness
import com.oplus.community.model.entity.CircleArticle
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The circle page (CI1), opened by its route as the discover tab's circle rows open it: the
 * circle's info and its threads (the rows of its "All" tab) show, and a user signed in to the
 * community joins it from its header through the reason sheet, which refuses an empty reason with
 * the app's message and takes a written one.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CirclePlazaActivityTest {

    @Test
    fun theCirclePageShowsTheCircleAndItsThreadsAndJoins() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            waitFor { AppRuntimeProvider.sessionProvider.userSession != null }
            val circleId = runBlocking { DefaultExploreRepository().getCircleDisplayListResult() }.dataOrNull!!
                .flatMap { it.circles.orEmpty() }.first { it.name == "Tips and tricks" }.id

            RouteBuilder.build("circle/plaza").withLong("key_circle_id", circleId).navigate(app)
            val intent = shadowOf(app).nextStartedActivity
            val activity = Robolectric.buildActivity(CirclePlazaActivity::class.java, intent).setup().get()
            val page = activity.findViewById<View>(R.id.container)

            waitFor { "Tips and tricks" in texts(page) && "Battery saver" in threadTitles(page) }
            activity.findViewById<View>(R.id.buttonJoinOrQuit).performClick()
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.join_circle_reason) != null }
            val sheet = ShadowDialog.getLatestDialog()
            sheet.findViewById<View>(R.id.confirm).performClick()
            assertEquals(app.getString(com.oplus.community.resources.R.string.nova_community_text_empty_toast), ShadowToast.getTextOfLatestToast())
            sheet.findViewById<EditText>(R.id.join_circle_reason).setText("I write tips too")
            sheet.findViewById<View>(R.id.confirm).performClick()

            waitFor { runBlocking { DefaultCircleRepository().getCircleInfo(circleId) }.dataOrNull?.identityType == 4 && activity.findViewById<View>(R.id.buttonJoinOrQuit).visibility == View.GONE }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonJoinOrQuit).visibility)
        } finally {
            server.stop()
        }
    }

    /** The titles of the threads the post tab's list holds. */
    private fun threadTitles(page: View): List<String?> {
        val list = page.findViewById<RecyclerView>(R.id.list) ?: return emptyList()
        val feed = (list.adapter as? ConcatAdapter)?.adapters?.filterIsInstance<BaseFeedAdapter>()?.firstOrNull() ?: return emptyList()
        return feed.data.mapNotNull { (it.data as? CircleArticle)?.title }
    }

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
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
