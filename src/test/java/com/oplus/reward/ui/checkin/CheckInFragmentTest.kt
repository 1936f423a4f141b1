package com.oplus.reward.ui.checkin

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalreren.perftest.AppConfig
import com.oplus.community.StartHarness
import com.oplus.community.resources.R
import com.oplus.community.server.RewardArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The daily check-in dialog checks the signed-in user in on the server stand-in and shows the
 * streak; opening it again the same day checks in no twice.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckInFragmentTest {

    @Test
    fun theDialogChecksInOncePerDayAndShowsTheStreak() {
        val server = StartHarness.startServer()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Community_DayNight)
        val activity = controller.setup().get()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)

        repeat(2) { time ->
            val dialog = CheckInFragment()
            dialog.show(activity.supportFragmentManager, "check_in_$time")
            val days = waitForDays(dialog)
            assertEquals("1", days.text.toString())
            dialog.dismiss()
        }
        val store = server.store
        val user = store.users.values.single { RewardArea.tables(store).checkIns.containsKey(it.id) }
        assertEquals(RewardArea.POINTS_CHECK_IN, RewardArea.points(store, user))
        server.stop()
    }

    private fun waitForDays(dialog: CheckInFragment): TextView {
        var waits = 0
        while (waits++ < 100) {
            ShadowLooper.idleMainLooper()
            val days = dialog.dialog?.findViewById<TextView>(com.oplus.reward.R.id.check_in_days)
            if (days != null && days.text.isNotEmpty()) return days
            Thread.sleep(50)
        }
        error("the check-in did not finish")
    }
}
