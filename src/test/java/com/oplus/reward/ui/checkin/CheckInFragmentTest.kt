package com.oplus.reward.ui.checkin

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.PointsMallViewModel
import com.dalreren.perftest.Result
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.server.RewardArea
import com.oplus.reward.ui.ComposeTaps
import com.oplus.reward.ui.PointsMallActivity
import com.oplus.reward.ui.history.PointsHistoryActivity
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The home tab's check-in button (shown once the user's task list holds the check-in task) opens
 * the daily check-in dialog, which checks the user in on the server stand-in and shows the streak;
 * opening it again the same day checks in no twice. Its member center entry opens the points mall,
 * which shows the points the check-in gave and whose menu opens the points history; its reminder asks for the notification permission
 * first.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckInFragmentTest {

    @Test
    fun theHomeButtonChecksInOncePerDayAndShowsTheStreak() {
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments
                .single { it is HomeFragment }
            val button = home.requireView().findViewById<View>(com.oplus.community.circle.R.id.fl_check_in)
            waitUntil { button.isShown }

            repeat(2) {
                button.performClick()
                waitUntil { days(home)?.text?.isNotEmpty() == true }
                assertEquals("1", days(home)!!.text.toString())
                (home.parentFragmentManager.findFragmentByTag("CheckInFragment") as CheckInFragment).dismiss()
                ShadowLooper.idleMainLooper()
            }
            // The dialog's member center entry opens the points mall, which shows the points.
            button.performClick()
            waitUntil { days(home)?.text?.isNotEmpty() == true }
            days(home)!!.rootView.findViewById<View>(com.oplus.reward.R.id.check_in_member_center).performClick()
            val opened = shadowOf(main).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(PointsMallActivity::class.java.name, opened.component?.className)
            val dialogView = days(home)!!.rootView
            val mall = Robolectric.buildActivity(PointsMallActivity::class.java, opened).setup().get()
            val viewModel = ViewModelProvider(mall)[PointsMallViewModel::class.java]
            waitUntil { viewModel.pointsState.value is Result.Success }
            assertEquals(RewardArea.POINTS_CHECK_IN.toLong(), (viewModel.pointsState.value as Result.Success).data.first.amount)
            // The mall's menu opens the points history, which lists the check-in.
            ComposeTaps.tapTopEnd()
            ComposeTaps.tap("History")
            val history = shadowOf(mall).nextStartedActivity
            assertEquals(PointsHistoryActivity::class.java.name, history.component?.className)
            Robolectric.buildActivity(PointsHistoryActivity::class.java, history).setup()
            ComposeTaps.waitForText("Check-in")

            val store = server.store
            val user = store.users.values.single { RewardArea.tables(store).checkIns.containsKey(it.id) }
            assertEquals(RewardArea.POINTS_CHECK_IN, RewardArea.points(store, user))

            // The reminder first explains and asks for the notification permission; granted,
            // the reminder is set on the server.
            dialogView.findViewById<View>(com.oplus.reward.R.id.check_in_reminder).performClick()
            val asked = shadowOf(main).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(CheckInPermissionsActivity::class.java.name, asked.component?.className)
            val permissions = Robolectric.buildActivity(CheckInPermissionsActivity::class.java, asked).setup().get()
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            val request = shadowOf(permissions).lastRequestedPermission
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            waitUntil { permissions.isFinishing && RewardArea.tables(store).reminders.isNotEmpty() }
            assertEquals(setOf(user.id), RewardArea.tables(store).reminders)
        } finally {
            server.stop()
        }
    }

    private fun days(home: Fragment): TextView? =
        (home.parentFragmentManager.findFragmentByTag("CheckInFragment") as? CheckInFragment)
            ?.dialog?.findViewById(com.oplus.reward.R.id.check_in_days)

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
