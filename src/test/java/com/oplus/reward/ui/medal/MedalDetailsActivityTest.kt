package com.oplus.reward.ui.medal

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.CheckInRepositoryImpl
import com.dalreren.perftest.Medal
import com.dalreren.perftest.MedalDetailsViewModel
import com.dalreren.perftest.Result
import com.oplus.community.StartHarness
import com.oplus.community.server.RewardArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The medal details page of a medal the user earned (checked in: "Early bird") receives it on the
 * server stand-in and then shows it as the user's.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MedalDetailsActivityTest {

    @Test
    fun anEarnedMedalIsReceived() {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        runBlocking { CheckInRepositoryImpl().checkIn() }
        val tables = RewardArea.tables(server.store)
        val medalId = tables.medals.values.single { it.name == "Early bird" }.id

        val intent = Intent(app, MedalDetailsActivity::class.java)
            .putExtra("key_current_user", true)
            .putExtra("key_medal_id", medalId.toString())
        val activity = Robolectric.buildActivity(MedalDetailsActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[MedalDetailsViewModel::class.java]
        assertTrue(waitForMedal(viewModel) { it.isReceivable }.userInfo().isClaimable())

        viewModel.acquireMedal(activity, medalId.toString())
        val medal = waitForMedal(viewModel) { it.isAcquired }
        assertEquals("Early bird", medal.name)
        assertEquals(setOf(medalId), tables.received.values.single())
        server.stop()
    }

    private fun waitForMedal(viewModel: MedalDetailsViewModel, done: (Medal) -> Boolean): Medal {
        var waits = 0
        while (waits++ < 100) {
            ShadowLooper.idleMainLooper()
            val medal = (viewModel.medalDetails.value as? Result.Success)?.data?.first
            if (medal != null && done(medal)) return medal
            Thread.sleep(50)
        }
        error("the medal details did not load")
    }
}
