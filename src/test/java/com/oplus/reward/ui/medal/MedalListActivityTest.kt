/*
 * Checks in and adds medals named "Post 2" to "Post 4" on the server before MainActivity starts.
 * It then taps the profile's medal count to open the wall and checks the visible row of the
 * "Achievements" group. Next it follows "More" to the sub list, opens "Early bird" and receives
 * it. Each step reads the activity the previous screen started through open and waits for text to
 * show through ComposeTaps. The test ends by checking the server's received table and the receipt
 * date shown on screen.
 */
package com.oplus.reward.ui.medal

import android.app.Activity
import android.content.Intent
import android.icu.text.DateFormat
import android.view.View
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.CheckInRepositoryImpl
import com.dalreren.perftest.MedalListViewModel
import com.dalreren.perftest.Result
import androidx.lifecycle.ViewModelProvider
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.profile.ui.fragment.ProfileFragment
import com.oplus.community.server.RewardArea
import com.oplus.reward.ui.ComposeTaps
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.Date

/**
 * The profile tab's medal count opens the medal wall, which draws the signed-in user's medal
 * groups from the server stand-in; a group's "More" opens the sub list of its kind, where a
 * medal the user earned (checked in: "Early bird") opens its details and is received, showing the
 * day it was received.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MedalListActivityTest {

    @Test
    fun theProfilesMedalsOpenTheWallItsSubListsAndAMedalToReceive() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // The check-in earns the user "Early bird", the medal that is received later.
            runBlocking { CheckInRepositoryImpl().checkIn() }
            (2..4).forEach { RewardArea.addMedal(server.store, "Post $it", 1, "Creator") { _, _ -> false } }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val profile = main.supportFragmentManager.fragments.single().childFragmentManager.fragments
                .single { it is ProfileFragment }
            val medals = profile.requireView().findViewById<View>(com.oplus.community.profile.R.id.medalsCount)
            val name = profile.requireView().findViewById<android.widget.TextView>(com.oplus.community.profile.R.id.userName)
            // The profile has loaded once the user name is filled in; tapping earlier could act on
            // an empty screen.
            waitUntil { name.text.isNotEmpty() }
            medals.performClick()

            val wall = open(MedalListActivity::class.java, main)
            val viewModel = ViewModelProvider(wall)[MedalListViewModel::class.java]
            // The view model holds the groups first, and Compose draws them only after that, so
            // the text is awaited too.
            waitUntil { viewModel.medalGroups.value is Result.Success }
            ComposeTaps.waitForText("Post 3")
            val shown = ComposeTaps.texts()
            // A group shows one row of three, its "More" leads to the rest.
            assertEquals(listOf("Achievements", "More", "First post", "Post 2", "Post 3"), shown.subList(shown.indexOf("Achievements"), shown.indexOf("Post 3") + 1))
            // The message lists every shown text when the check fails.
            assertFalse(shown.toString(), "null" in shown)

            // tap picks the first clickable node with this text, which is the first group's
            // "More".
            ComposeTaps.tap("More")
            val subList = open(MedalSubListActivity::class.java, wall)
            ComposeTaps.waitForText("Post 4")

            ComposeTaps.tap("Early bird")
            open(MedalDetailsActivity::class.java, subList)
            ComposeTaps.waitForText("Acquired")
            ComposeTaps.tap("Acquired")
            val earlyBird = RewardArea.tables(server.store).medals.values.single { it.name == "Early bird" }.id
            // The lock keeps the read from overlapping the server's writes to the store.
            // singleOrNull requires exactly one user to hold exactly this medal.
            waitUntil { synchronized(server.store) { RewardArea.tables(server.store).received.values.singleOrNull() == setOf(earlyBird) } }
            // The details show the day it was received: today.
            ComposeTaps.waitForText("Acquired on " + DateFormat.getPatternInstance("yMMMd").format(Date()))
        } finally {
            server.stop()
        }
    }

    /** Starts the activity that [from] asked for, checking it is [type]. */
    private fun <T : Activity> open(type: Class<T>, from: Activity): T {
        val app = RuntimeEnvironment.getApplication()
        // The start may be recorded on the activity or on the application.
        val opened: Intent = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(type.name, opened.component?.className)
        return Robolectric.buildActivity(type, opened).setup().get()
    }

    /**
     * Runs the main looper every 20 ms until the condition holds, and fails after 20 s.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
