package com.oplus.community.social.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.DefaultCommonRepository
import com.dalreren.perftest.Result
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.server.CommunityServer
import com.oplus.community.social.fragment.SocialFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The notifications inbox, opened from the social tab's rows: a new follower is listed with
 * a follow-back button, and tapping it follows them back on the server; the activities inbox,
 * with nothing in it, shows the app's empty text; the system notifications inbox lists the
 * welcome message.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageActivityTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aNewFollowerIsListedAndFollowedBack() {
        val main = ProfileStart.start(server, signedIn = true)
        val myToken = AppConfig.getLoginToken()!!
        val me = server.store.userForToken(myToken)!!.id
        // Another member, signed in on their own device, follows me.
        val dana = server.store.addUser("Dana", token = "token-of-dana")
        AppConfig.saveToken("token-of-dana")
        assertEquals(Result.Success(true), runBlocking { DefaultCommonRepository().followSb(me) })
        AppConfig.saveToken(myToken)

        main.findViewById<BottomNavigationView>(com.oplus.community.orbit.R.id.bottom_nav).selectedItemId = com.oplus.community.orbit.R.id.social
        val row = { id: Int -> ProfileStart.fragments(main).firstOrNull { it is SocialFragment }?.view?.findViewById<View>(id) }
        idleUntil { row(com.oplus.community.social.R.id.new_followers) != null }
        val activity = open(main, row(com.oplus.community.social.R.id.new_followers)!!)
        val list = activity.findViewById<RecyclerView>(com.oplus.community.social.R.id.recyclerView)
        idleUntil { "Dana" in texts(list) }
        assertTrue("Dana" in texts(list))

        // Dana's row (the list's status and load-more rows aside).
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Dana" in texts(it) }
            .findViewById<View>(com.oplus.community.social.R.id.button_follow).performClick()
        idleUntil { server.store.follows[me].orEmpty().contains(dana.id) }
        assertTrue(server.store.follows[me].orEmpty().contains(dana.id))

        val empty = activity.getString(com.oplus.community.resources.R.string.no_content)
        val activities = open(main, row(com.oplus.community.social.R.id.normal)!!).window.decorView
        idleUntil { empty in texts(activities) }
        assertTrue(empty in texts(activities))

        // The system notifications inbox lists the server's welcome message.
        val system = open(main, row(com.oplus.community.social.R.id.notification)!!).window.decorView
        idleUntil { "Welcome to the community." in texts(system) }
        assertTrue("Welcome to the community." in texts(system))
    }

    /** Taps [row] on the social tab and starts the inbox it opens. */
    private fun open(main: Activity, row: View): MessageActivity {
        row.performClick()
        ShadowLooper.idleMainLooper()
        return Robolectric.buildActivity(MessageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** Runs the main looper until [done] holds (the app's requests run off the main thread), at most 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
