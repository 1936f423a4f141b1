package com.oplus.community.social.fragment

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.resources.R
import com.oplus.community.server.CommunityServer
import com.oplus.community.server.MessageArea
import com.platform.usercenter.account.ams.AcLocalAccounts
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
 * The unread badge (SO4): signed in, the social tab fetches the message count, and a like another
 * user gave shows as 1 on the likes row.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SocialUnreadBadgeTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
        StartHarness.storeChatKey(server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aLikeShowsOnTheLikesRow() {
        val me = AcLocalAccounts.signIn()
        AppConfig.saveToken(me.accessToken)
        SettingsStore.putValue("already_logged", true)
        MessageArea.notify(server.store, me.ssoid.toLong(), server.store.users.values.first().id, 4, null)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.Theme_Community_DayNight)
        }.setup().get()
        val fragment = SocialFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val badge = { fragment.requireView().findViewById<TextView>(com.oplus.community.social.R.id.likes_unread) }
        idleUntil { badge()?.isShown == true }
        assertEquals("1", badge().text.toString())
    }

    /** Runs the main looper until [done] holds (the count comes after the server answers), at most 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
