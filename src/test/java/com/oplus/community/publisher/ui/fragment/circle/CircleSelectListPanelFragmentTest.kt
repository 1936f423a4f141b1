package com.oplus.community.publisher.ui.fragment.circle

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.coui.appcompat.panel.COUIPanelFragment
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.publisher.R
import com.oplus.community.server.CommunityServer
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
 * Choosing a circle as the editor opens it: the route's panel lists a signed-in user's circles
 * by category (their own space, then the recommended circles; each server category's open
 * circles, not joined yet); a typed name finds a circle, and picking it posts it on
 * event_circle_selected.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CircleSelectListPanelFragmentTest {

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
    fun aSearchedCircleIsPostedAsTheChosenCircle() {
        val me = AcLocalAccounts.signIn()
        AppConfig.saveToken(me.accessToken)
        SettingsStore.putValue("already_logged", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val chosen = mutableListOf<CircleInfoDTO>()
        LiveDataBus.getLiveData<CircleInfoDTO>("event_circle_selected").observeEvent(activity) { chosen += it }
        val panel = RouteBuilder.build("CircleSelectListPanelFragment").navigation() as COUIPanelFragment
        BottomPanelDialog().apply { setMainPanelFragment(panel) }
            .show(activity.supportFragmentManager.beginTransaction(), "CircleSelectListPanelFragment")
        val sections = listOf("Choose a circle", "My circles", "Phones", "Life", "Nearby", "My space")
        idleUntil { texts(panel.requireView()).take(6) == sections }
        assertEquals(sections, texts(panel.requireView()).take(6))

        panel.requireView().findViewById<EditText>(R.id.search_view).setText("tips")
        val found = listOf("Cancel", "Tips and tricks", "Not joined: posting joins this circle")
        idleUntil { texts(panel.requireView()).drop(1) == found }
        assertEquals(found, texts(panel.requireView()).drop(1))
        rows(panel.requireView()).single { "Tips and tricks" in texts(it) }.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Tips and tricks"), chosen.map { it.name })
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

    /** The texts shown (views hidden or gone left out). */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView && view !is EditText -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown rows that take a click. */
    private fun rows(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view.hasOnClickListeners() && view is android.view.ViewGroup -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }
}
