/*
 * Runs the app under Robolectric against a local test server and follows one notice from start to
 * finish. The signed-in user publishes a thread, a second user likes it through the app's own
 * repository, and the test walks from the social tab to the inbox and taps the notice. The like
 * depends on swapping the token held in AppConfig, so the order of the saveToken calls matters.
 */
package com.oplus.community.social.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultCommonRepository
import com.dalreren.perftest.Result
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.oplus.community.StartHarness
import com.oplus.community.circle.ArticleActivity
import com.oplus.community.profile.ProfileStart
import com.oplus.community.server.CircleArea
import com.oplus.community.server.ThreadArea
import com.oplus.community.social.fragment.SocialFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A notice in the activities inbox, opened from the social tab: another member liked the
 * user's thread, and tapping the notice opens the thread's article page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageNoticeTest {

    @Test
    fun aLikeNoticeOpensItsArticle() {
        // The server is stopped in finally, so a failed assertion still releases it.
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            val myToken = AppConfig.getLoginToken()!!
            val me = server.store.userForToken(myToken)!!
            // first throws NoSuchElementException if the seeded store has no circle with this
            // name.
            val circle = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }
            // The thread is published straight into the server store, so it exists before any
            // screen loads.
            val thread = ThreadArea.publish(server.store, me, ThreadArea.TYPE_SHORT, JsonObject().apply {
                addProperty("circleId", circle.id)
                addProperty("content", "Night sky")
            })
            // Another member, signed in on their own device, likes it.
            server.store.addUser("Dana", token = "token-of-dana")
            // likeArticle sends whatever token AppConfig holds, so this makes the like come from
            // the second user.
            AppConfig.saveToken("token-of-dana")
            assertEquals(Result.Success(true), runBlocking { DefaultCommonRepository().likeArticle(thread.id) })
            // Restores the author's token so the inbox requests that follow run as the thread's
            // owner.
            AppConfig.saveToken(myToken)

            main.findViewById<BottomNavigationView>(com.oplus.community.orbit.R.id.bottom_nav).selectedItemId = com.oplus.community.orbit.R.id.social
            // This is a lambda because the fragment and its view appear only after the tab switch
            // runs, so each call looks them up again.
            val row = { ProfileStart.fragments(main).firstOrNull { it is SocialFragment }?.view?.findViewById<View>(com.oplus.community.social.R.id.normal) }
            ProfileStart.waitFor { row() != null }
            row()!!.performClick()
            // The click only records a start; nextStarted yields that intent and buildActivity
            // creates the inbox from it.
            val inbox = Robolectric.buildActivity(MessageActivity::class.java, ProfileStart.nextStarted(main)).setup().get()
            val list = inbox.findViewById<RecyclerView>(com.oplus.community.social.R.id.recyclerView)
            ProfileStart.waitFor { "Dana" in texts(list) }

            (0 until list.childCount).map { list.getChildAt(it) }.first { "Dana" in texts(it) }.performClick()
            // getLongExtra falls back to 0, so a missing articleId fails the equality check.
            val opened = ProfileStart.nextStarted(inbox)
            assertEquals(ArticleActivity::class.java.name, opened.component?.className)
            assertEquals(thread.id, opened.getLongExtra("articleId", 0))
        } finally {
            server.stop()
        }
    }

    /**
     * A hidden view ends the walk with an empty list, so rows that are laid out but invisible
     * never match.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
