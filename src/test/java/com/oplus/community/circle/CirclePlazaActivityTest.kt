package com.oplus.community.circle

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BaseFeedAdapter
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.AppRuntimeProvider
import com.dalreren.perftest.DefaultExploreRepository
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.dataOrNull
import com.dalreren.perftest.userSession
import com.dalreren.perftest.userRepository
import com.oplus.community.StartHarness
import com.oplus.community.model.entity.CircleArticle
import com.platform.usercenter.account.ams.AcLocalAccounts
import com.oplus.community.server.CircleArea
import com.oplus.community.server.CommunityServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.time.Duration

/**
 * The circle page, opened by its route as the discover tab's circle rows open it: the
 * circle's info and its threads (the rows of its "All" tab) show; a signed-in user joins a public
 * circle from its header at once, while a private one asks for a reason in the reason sheet
 * (which refuses an empty reason with the app's message) and leaves a pending request on the
 * server.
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
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            val circles = runBlocking { DefaultExploreRepository().getCircleDisplayListResult() }.dataOrNull!!.flatMap { it.circles.orEmpty() }
            val tips = circles.first { it.name == "Tips and tricks" }.id
            val beta = circles.first { it.name == "Beta testers" }.id

            val activity = open(tips)
            val page = activity.findViewById<View>(R.id.container)
            waitFor { header(activity, "Tips and tricks", View.VISIBLE) && "Battery saver" in threadTitles(page) }
            activity.findViewById<View>(R.id.buttonJoinOrQuit).performClick()
            // The reloaded circle shows the new member count with the button gone, and it stays gone.
            waitFor { me.id in CircleArea.circle(server.store, tips).members && membersShown(activity, tips, server) && header(activity, "Tips and tricks", View.GONE) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonJoinOrQuit).visibility)
            assertNull(ShadowDialog.getLatestDialog())

            val betaPage = open(beta)
            waitFor { header(betaPage, "Beta testers", View.VISIBLE) }
            betaPage.findViewById<View>(R.id.buttonJoinOrQuit).performClick()
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.join_circle_reason) != null }
            val sheet = ShadowDialog.getLatestDialog()
            sheet.findViewById<View>(R.id.confirm).performClick()
            assertEquals(app.getString(com.oplus.community.resources.R.string.nova_community_text_empty_toast), ShadowToast.getTextOfLatestToast())
            sheet.findViewById<EditText>(R.id.join_circle_reason).setText("I test builds too")
            sheet.findViewById<View>(R.id.confirm).performClick()

            val requests = { CircleArea.tables(server.store).applications.values.filter { it.circleId == beta && it.userId == me.id && it.status == 0 } }
            waitFor { requests().isNotEmpty() }
            assertEquals(listOf("I test builds too"), requests().map { it.reason })
            assertFalse(me.id in CircleArea.circle(server.store, beta).members)
        } finally {
            server.stop()
        }
    }

    /** Opens the page of the circle [circleId] by its route. */
    private fun open(circleId: Long): CirclePlazaActivity {
        val app = RuntimeEnvironment.getApplication()
        RouteBuilder.build("circle/plaza").withLong("key_circle_id", circleId).navigate(app)
        return Robolectric.buildActivity(CirclePlazaActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** Whether the page's header has bound the circle [name] with its Join button [visibility]. */
    private fun header(page: CirclePlazaActivity, name: String, visibility: Int): Boolean =
        page.findViewById<TextView>(R.id.circle_name).text.toString() == name &&
            page.findViewById<View>(R.id.buttonJoinOrQuit).visibility == visibility

    /** Whether the header shows the member count that the server holds for circle [circleId]. */
    private fun membersShown(page: CirclePlazaActivity, circleId: Long, server: CommunityServer): Boolean {
        val count = CircleArea.circle(server.store, circleId).members.size
        return page.findViewById<TextView>(R.id.membersCount).text.toString() ==
            page.resources.getQuantityString(com.oplus.community.resources.R.plurals.nova_community_circle_members_count, count, count)
    }

    /** The titles of the threads the post tab's list holds. */
    private fun threadTitles(page: View): List<String?> {
        val list = page.findViewById<RecyclerView>(R.id.list) ?: return emptyList()
        val feed = (list.adapter as? ConcatAdapter)?.adapters?.filterIsInstance<BaseFeedAdapter>()?.firstOrNull() ?: return emptyList()
        return feed.data.mapNotNull { (it.data as? CircleArticle)?.title }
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
