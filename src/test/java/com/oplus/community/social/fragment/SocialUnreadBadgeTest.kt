package com.oplus.community.social.fragment

import android.widget.TextView
import com.dalreren.perftest.AppConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.push.firebase.CommunityFirebaseMessagingService
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.MessageArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The unread badge: signed in, the social tab fetches the message count, so a like another
 * user gave shows as 1 on the likes row; a message-count push (client action 2000) fetches it
 * again, and a second like shows as 2.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SocialUnreadBadgeTest {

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
    fun likesShowOnTheLikesRowOnOpeningAndOnPush() {
        val main = ProfileStart.start(server, signedIn = true)
        val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!.id
        val (ada, ben) = listOf("Ada", "Ben").map { name -> server.store.users.values.first { it.nickname == name }.id }
        MessageArea.notify(server.store, me, ada, MessageArea.TYPE_ARTICLE_LIKED, null)
        main.findViewById<BottomNavigationView>(com.oplus.community.orbit.R.id.bottom_nav).selectedItemId = com.oplus.community.orbit.R.id.social

        val badge = { ProfileStart.fragments(main).firstOrNull { it is SocialFragment }?.view?.findViewById<TextView>(com.oplus.community.social.R.id.likes_unread) }
        idleUntil { badge()?.isShown == true && badge()!!.text.toString() == "1" }
        assertEquals("1", badge()!!.text.toString())

        MessageArea.notify(server.store, me, ben, MessageArea.TYPE_ARTICLE_LIKED, null)
        Robolectric.setupService(CommunityFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("clientAction" to "2000")))
        idleUntil { badge()!!.text.toString() == "2" }
        assertEquals("2", badge()!!.text.toString())
    }

    /** Runs the main looper until [done] holds (the count comes after the server answers), at most 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
