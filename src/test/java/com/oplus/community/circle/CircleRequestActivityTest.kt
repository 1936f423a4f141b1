/*
 * Creates a circle through the repository as the signed-in owner. It then saves the tokens of two
 * users added on the server in turn, so each files a join request, and restores the owner's token
 * before any screen opens. The owner goes from the circle page's request menu to the request list,
 * opens Dan's row and approves it, which the test confirms through the server's member list. Eve's
 * request is refused through the repository after her row is opened and before approve is pressed,
 * so the screen's approval meets an already handled request and a toast must show.
 */
package com.oplus.community.circle

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultCircleRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.StartHarness
import com.oplus.community.server.CircleArea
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
import org.robolectric.shadows.ShadowToast

/**
 * Join requests, opened from the circle page's menu: the owner of a private circle sees a
 * user's request with its reason, opens it and approves it, and the user becomes a member; a
 * request handled meanwhile elsewhere is refused with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CircleRequestActivityTest {

    @Test
    fun theOwnerOpensARequestAndApprovesIt() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val ownerToken = AcLocalAccounts.signIn().accessToken
            AppConfig.saveToken(ownerToken)
            val repository = DefaultCircleRepository()
            // The cast throws ClassCastException unless creation returns Success; its data is
            // turned into the Long id.
            val circleId = (runBlocking { repository.createCircle("Quiet readers", "", "Books", true, "Reading club") } as Result.Success).data.toLong()
            // The token saved in AppConfig decides which user each repository call acts as, so it
            // is switched before each request.
            val dan = server.store.addUser("Dan", token = "dan-token")
            AppConfig.saveToken("dan-token")
            runBlocking { repository.requestToJoinCircle(circleId, "I read a lot") }
            server.store.addUser("Eve", token = "eve-token")
            AppConfig.saveToken("eve-token")
            runBlocking { repository.requestToJoinCircle(circleId, "Poetry mostly") }
            // With the owner's token back, the pages below load as the circle owner.
            AppConfig.saveToken(ownerToken)

            RouteBuilder.build("circle/plaza").withLong("key_circle_id", circleId).navigate(app)
            val page = Robolectric.buildActivity(CirclePlazaActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // The circle name showing means the circle has loaded before its menu is used.
            waitFor { "Quiet readers" in texts(page.findViewById(R.id.container)) }
            shadowOf(page).clickMenuItem(R.id.menu_circle_request)
            val activity = Robolectric.buildActivity(CircleRequestActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            // Dan's name and both reasons on screen show that both requests were listed.
            waitFor { texts(list).containsAll(listOf("Dan", "I read a lot", "Poetry mostly")) }

            row(list, "Dan").performClick()
            // The approve button exists only once the row's details open, so findViewById is
            // polled until it stops returning null.
            waitFor { activity.findViewById<View>(R.id.button_approve) != null }
            activity.findViewById<View>(R.id.button_approve).performClick()

            // Reads the first page of up to 20 members from the server until Dan's id is among
            // them.
            waitFor { dan.id in runBlocking { repository.getCircleMembers(circleId, 1, 20) }.list.map { it.getId() } }
            // After approval, Dan's reason must leave the list.
            waitFor { !texts(list).contains("I read a lot") }

            row(list, "Eve").performClick()
            waitFor { activity.findViewById<View>(R.id.button_approve) != null }
            // Eve's request is found on the server by its reason and refused there, so the open
            // details are stale when approve is pressed.
            val eve = CircleArea.tables(server.store).applications.values.first { it.reason == "Poetry mostly" }
            runBlocking { repository.handleCircleRequest(eve.id, false) }
            activity.findViewById<View>(R.id.button_approve).performClick()
            // The toast must match the server's message exactly.
            waitFor { ShadowToast.getTextOfLatestToast() == "The request was already handled" }
        } finally {
            AppConfig.reset()
            server.stop()
        }
    }

    /**
     * Returns the first laid-out row whose text includes name; first throws NoSuchElementException
     * when none does.
     */
    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }

    /**
     * Lays out every RecyclerView it meets; unlike the helper in the all-circles test, it also
     * collects text from hidden views.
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
