package com.oplus.reward.ui.medal

import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.MedalListViewModel
import com.dalreren.perftest.Result
import com.oplus.community.StartHarness
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The medal wall loads the signed-in user's medal groups from the server stand-in and draws them.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MedalListActivityTest {

    @Test
    fun theMedalWallShowsTheUsersMedalGroups() {
        val server = StartHarness.startServer()
        // The application starts here, pointed at the server; then the user signs in.
        RuntimeEnvironment.getApplication()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        val activity = Robolectric.buildActivity(MedalListActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[MedalListViewModel::class.java]

        var waits = 0
        while (viewModel.medalGroups.value !is Result.Success && waits++ < 100) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        val wall = (viewModel.medalGroups.value as Result.Success).data
        assertEquals(0, wall.count)
        assertEquals(
            listOf("Creator" to listOf("First post"), "Activity" to listOf("Early bird")),
            wall.groups.orEmpty().map { group -> group.name to group.medals.orEmpty().map { it.name } },
        )
        // The screen draws the loaded wall.
        ShadowLooper.idleMainLooper()
        server.stop()
    }
}
