/*
 * Starts the server before each test, signs in inline and publishes a poll with options Dawn and
 * Dusk as the owner of the Photography circle, then opens it by the article route. It waits for
 * the poll's header, first option, footer and circle card together. It then clicks the card's join
 * button and waits until the server lists the member in the circle and the button is gone. Last it
 * votes for Dawn, confirms the dialog and waits for the footer count and the Dawn row to update.
 * texts and waitFor here are private copies of ArticlePage's, and this waitFor takes no
 * description.
 */
package com.oplus.community.circle

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DaoProvider
import com.dalreren.perftest.DatabaseProvider
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.UserRepositoryImpl
import com.google.gson.JsonObject
import com.oplus.community.StartHarness
import com.oplus.community.server.CircleArea
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.ThreadArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The article page's poll header and footer and its circle card, on the page as its route
 * opens it: a poll shows the days left above its options and the votes below them; a reader who
 * is not in the public circle joins it from the card at once, on the server, and votes in the poll.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticleRowsTest {

    /**
     * Set in start() before each test and stopped by stop() after it.
     */
    private lateinit var server: CommunityServer

    @Before
    fun start() {
        server = StartHarness.startServer()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aPollShowsItsTimeAndVotesAndTheCircleCardJoins() {
        val app = RuntimeEnvironment.getApplication()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        runBlocking { UserRepositoryImpl(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(app))).loginToCommunity() }
        val circle = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }
        // The poll is published by the circle's owner, not by the signed-in reader, who is
        // therefore not a member yet when the page first shows the card.
        val poll = ThreadArea.publish(server.store, server.store.user(circle.ownerId), ThreadArea.TYPE_POLL, JsonObject().apply {
            addProperty("circleId", circle.id)
            addProperty("subject", "Best light?")
            addProperty("content", "For portraits.")
            add("options", CommunityServer.gson.toJsonTree(listOf("Dawn", "Dusk")))
        })
        RouteBuilder.build("circle/article").withLong("articleId", poll.id).navigate(app)
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.article_recycler_view)
        // Waits until all four texts are on screen at the same time, so header, option rows,
        // footer and circle card have all been bound.
        waitFor { listOf("Poll · 7 days left", "Dawn", "0 votes · Voting open", "Photography").all { it in texts(list) } }

        val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!.id
        list.findViewById<View>(R.id.button_join).performClick()
        waitFor { me in circle.members && "Photography" in texts(list) && list.findViewById<View>(R.id.button_join).visibility == View.GONE }

        // A vote, once confirmed, shows on the rows at once: the counts and the option voted.
        val dawn = { (0 until list.childCount).map { list.getChildAt(it) }.first { "Dawn" in texts(it) } }
        // dawn is a lambda rather than a value, so each call looks the row up again; after the
        // vote, the row view may be rebound or replaced.
        dawn().performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The vote counts as shown once the footer reads 1 vote, the Dawn row is activated and the
        // row's own texts include the count "1".
        waitFor { "1 vote · Voting open" in texts(list) && dawn().isActivated && "1" in texts(dawn()) }
    }

    private fun texts(view: View): List<String> {
        if (view is RecyclerView) {
            // Lays the list out at 1080 by 4000 before reading, as ArticlePage.texts does, so its
            // rows exist.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 4000)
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
