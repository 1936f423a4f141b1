package com.oplus.community.social.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.PublicKeyConfig
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.resources.R
import com.oplus.community.server.CommunityServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The social tab (M7) opens on the app's own start: its rows to the notifications come first.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SocialFragmentTest {

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        server = StartHarness.startServer()
        SettingsStore.putEncryptedStringSync(RuntimeEnvironment.getApplication(), PublicKeyConfig.storageKey(), server.publicKey)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theTabShowsTheNotificationRows() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.Theme_Community_DayNight)
        }.setup().get()
        val fragment = SocialFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(com.oplus.community.social.R.id.recyclerView)
        val header = activity.getString(com.oplus.community.social.R.string.social_header_system)
        idleUntil { texts(list).contains(header) }
        assertTrue(texts(list).contains(header))
    }

    /** Runs the main looper until [done] holds (the rows come after the server answers), at most 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
