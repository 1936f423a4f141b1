/*
 * Checks that a count push refreshes the social tab's unread-likes badge. The test opens the
 * signed-in main screen on the social tab and waits for the first message count. It then records a
 * new notification on the local server and hands the push to the messaging service. The badge has
 * to change from zero to one, and the server is stopped in every case.
 */
package com.oplus.community.push.firebase

import android.view.View
import android.widget.TextView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.globalPresenter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.oplus.community.StartHarness
import com.oplus.community.orbit.R
import com.oplus.community.profile.ProfileStart
import com.oplus.community.server.MessageArea
import com.oplus.community.social.fragment.SocialFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * A message-count push (clientAction 2000, PU1) under the running main screen: the social tab asks
 * the server again and shows the like that arrived since.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageCountPushTest {

    @Test
    fun aCountPushShowsTheNewLikeOnTheSocialTab() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.social
            // The count is loaded off the main thread, so wait until the presenter holds a first
            // value before reading it.
            ProfileStart.waitFor { AppComponent.instance.globalPresenter.messageCountObservable.value != null }
            // About 400 ms of real time, with the main looper drained after each 20 ms pause, lets
            // the first count reach the fragment's views.
            repeat(20) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
            val social = ProfileStart.fragments(main).filterIsInstance<SocialFragment>().single()
            val badge = social.requireView().findViewById<TextView>(com.oplus.community.social.R.id.likes_unread)
            assertEquals(0, AppComponent.instance.globalPresenter.messageCountObservable.value!!.likeCount)

            // Finds the signed-in user by the token saved at start, so the notification goes to
            // the account the app is showing.
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!.id
            // The sender is any seeded user other than the recipient, because a user is never
            // notified by themselves.
            MessageArea.notify(server.store, me, server.store.users.values.first { it.id != me }.id, 4, null)
            // The service is built through Robolectric so its lifecycle runs, then the push is
            // delivered to it directly, with no real messaging connection.
            Robolectric.setupService(CommunityFirebaseMessagingService::class.java)
                .onMessageReceived(RemoteMessage(mapOf("clientAction" to "2000")))
            // Passes only once the server has been asked again and the badge is both visible and
            // reads "1".
            ProfileStart.waitFor { badge.visibility == View.VISIBLE && badge.text.toString() == "1" }
        } finally {
            server.stop()
        }
    }
}
