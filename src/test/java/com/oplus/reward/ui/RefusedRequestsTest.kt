/*
 * Signs in against a local server and drives real screens, first while the server is up and then
 * after stopping it. With the server up, the user checks in, opens the "Early bird" medal's
 * details, and the medal is then marked received straight in the server's tables, so tapping
 * "Acquired" must bring the server's refusal as a toast. With the server stopped, the check-in
 * dialog, the points mall and the wallpaper event home must each show the load_failed string.
 * Robolectric only records started activities, so open builds the one the last screen asked for;
 * waitUntil pumps the main looper until a condition holds.
 */
package com.oplus.reward.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.CheckInRepositoryImpl
import com.dalreren.perftest.MedalNavigator
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.server.RewardArea
import com.oplus.community.wallpaper.WallpaperHomeActivity
import com.oplus.reward.ui.checkin.CheckInFragment
import com.oplus.reward.ui.medal.MedalDetailsActivity
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.oplus.community.resources.R as ResourcesR

/**
 * Refused requests show the app's own message: a medal received meanwhile on another device is
 * refused with the server's words; with the server gone, the check-in dialog, the points
 * mall and the wallpaper event home show their failed state.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RefusedRequestsTest {

    @Test
    fun refusedRequestsShowTheAppsMessage() {
        // The server starts before anything else, and the finally block stops it even when a step
        // fails.
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The key and token are stored before MainActivity is built, so its first requests
            // already go out signed in.
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // Checking in before the UI starts gives the server the single check-in that the table
            // lookups below rely on.
            runBlocking { CheckInRepositoryImpl().checkIn() }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val tables = RewardArea.tables(server.store)
            // single() holds only because exactly one user, the signed-in one, has checked in; it
            // throws otherwise.
            val me = tables.checkIns.keys.single()
            val earlyBird = tables.medals.values.single { it.name == "Early bird" }.id
            // Waits until the app knows this id as its own user before opening that user's medal
            // details.
            waitUntil { LiteUser.isMe(me) }
            MedalNavigator.openMedalDetails(main, me, earlyBird.toString(), null)
            open(MedalDetailsActivity::class.java, main)
            ComposeTaps.waitForText("Acquired")
            // Marks the medal received on the server while the open screen still offers it;
            // getOrPut creates the user's set on first use.
            tables.received.getOrPut(me) { mutableSetOf() }.add(earlyBird)
            ComposeTaps.tap("Acquired")
            waitUntil { ShadowToast.getTextOfLatestToast() == "Already received" }

            // From here on every request fails, which is the state the rest of the test checks.
            server.stop()
            val failed = app.getString(ResourcesR.string.load_failed)
            // MainActivity holds one fragment, and HomeFragment sits among that fragment's
            // children.
            val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments.single { it is HomeFragment }
            home.requireView().findViewById<View>(com.oplus.community.circle.R.id.fl_check_in).performClick()
            // as? and ?. keep the condition false until the dialog fragment, its dialog and its
            // window all exist.
            waitUntil {
                (home.parentFragmentManager.findFragmentByTag("CheckInFragment") as? CheckInFragment)?.dialog?.window?.decorView?.let { shows(it, failed) } == true
            }
            RouteBuilder.build("reward/pointsMall").navigate(main)
            open(PointsMallActivity::class.java, main)
            ComposeTaps.waitForText(failed)
            val event = Robolectric.buildActivity(WallpaperHomeActivity::class.java, Intent(app, WallpaperHomeActivity::class.java)).setup().get()
            waitUntil { shows(event.window.decorView, failed) }
        } finally {
            server.stop()
        }
    }

    /**
     * True if a view whose text contains text is visible, that is, the view and all its ancestors
     * are visible.
     */
    private fun shows(root: View, text: String): Boolean =
        ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

    private fun <T : Activity> open(type: Class<T>, from: Activity): T {
        // A start may be recorded on the activity or on the application, depending on the context
        // that launched it.
        val opened: Intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, opened.component?.className)
        return Robolectric.buildActivity(type, opened).setup().get()
    }

    /**
     * Polls every 20 ms and runs the main looper between checks; after 10 s it fails, naming the
     * latest toast.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; toast: ${ShadowToast.getTextOfLatestToast()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
