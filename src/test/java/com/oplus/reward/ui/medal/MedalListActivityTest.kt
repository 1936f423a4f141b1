package com.oplus.reward.ui.medal

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.MedalListViewModel
import com.dalreren.perftest.Result
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.profile.ui.fragment.ProfileFragment
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The profile tab's medal count opens the medal wall, which loads the signed-in user's medal
 * groups from the server stand-in and draws them.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MedalListActivityTest {

    @Test
    fun theProfilesMedalsOpenTheUsersMedalWall() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val profile = main.supportFragmentManager.fragments.single().childFragmentManager.fragments
                .single { it is ProfileFragment }
            val medals = profile.requireView().findViewById<View>(com.oplus.community.profile.R.id.medalsCount)
            val name = profile.requireView().findViewById<android.widget.TextView>(com.oplus.community.profile.R.id.userName)
            waitUntil { name.text.isNotEmpty() }
            medals.performClick()
            val opened = shadowOf(main).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(MedalListActivity::class.java.name, opened.component?.className)

            val activity = Robolectric.buildActivity(MedalListActivity::class.java, opened).setup().get()
            val viewModel = ViewModelProvider(activity)[MedalListViewModel::class.java]
            waitUntil { viewModel.medalGroups.value is Result.Success }
            val wall = (viewModel.medalGroups.value as Result.Success).data
            assertEquals(0, wall.count)
            assertEquals(
                listOf("Creator" to listOf("First post"), "Activity" to listOf("Early bird")),
                wall.groups.orEmpty().map { group -> group.name to group.medals.orEmpty().map { it.name } },
            )
            // The screen draws the loaded wall.
            ShadowLooper.idleMainLooper()
        } finally {
            server.stop()
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
