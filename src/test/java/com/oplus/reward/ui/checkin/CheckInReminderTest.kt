/*
 * Covers the check-in reminder when the notification permission is recorded as asked before. The
 * test opens the check-in dialog from the home button, taps its reminder and expects the app
 * notification settings intent. Granting the permission and then pausing and resuming MainActivity
 * through its controller acts as the return from settings. It then waits for the confirmation
 * toast and a reminder on the server. After a second pause and resume it expects no further toast.
 */
package com.oplus.reward.ui.checkin

import android.Manifest
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.server.RewardArea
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
import org.robolectric.shadows.ShadowToast

/**
 * The check-in dialog's reminder when the permission was asked for before: it opens the
 * notification settings, and back from them with notifications allowed the reminder is set and
 * confirmed once; later returns to the app set and confirm nothing again. (A class of its own, as
 * the app starts once per test class.)
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckInReminderTest {

    @Test
    fun aReminderTurnedOnInTheSettingsIsConfirmedOnce() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            StartHarness.storeChatKey(server)
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            // Stores true under the permission's name, which marks the permission as asked before,
            // so the reminder opens the settings instead of asking again.
            SettingsStore.putValue(Manifest.permission.POST_NOTIFICATIONS, true)
            // The controller is kept so the activity's lifecycle can be driven later.
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val main = controller.get()
            val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments
                .single { it is HomeFragment }
            val button = home.requireView().findViewById<View>(com.oplus.community.circle.R.id.fl_check_in)
            waitUntil { button.isShown }
            button.performClick()
            // The dialog has loaded once its day count shows text.
            waitUntil { days(home)?.text?.isNotEmpty() == true }

            days(home)!!.rootView.findViewById<View>(com.oplus.reward.R.id.check_in_reminder).performClick()
            val opened = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
            // The permission is granted before resume, so the resumed activity sees notifications
            // allowed.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            controller.pause().resume()
            val tip = app.getString(com.oplus.community.resources.R.string.nova_community_check_in_remind_turn_on_tips)
            // Both are needed: the toast confirms the reminder to the user and the server holds
            // the reminder row.
            waitUntil { ShadowToast.showedToast(tip) && RewardArea.tables(server.store).reminders.isNotEmpty() }
            // Baseline count; any toast after the second return raises it.
            val toasts = ShadowToast.shownToastCount()

            controller.pause().resume()
            // Waits up to 3 s and stops early once a toast appears, so a late duplicate is caught
            // rather than missed.
            val deadline = System.currentTimeMillis() + 3_000
            while (System.currentTimeMillis() < deadline && ShadowToast.shownToastCount() == toasts) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertEquals(toasts, ShadowToast.shownToastCount())
        } finally {
            server.stop()
        }
    }

    /**
     * Null until the tagged dialog fragment, its dialog and the day count view all exist.
     */
    private fun days(home: Fragment): TextView? =
        (home.parentFragmentManager.findFragmentByTag("CheckInFragment") as? CheckInFragment)
            ?.dialog?.findViewById(com.oplus.reward.R.id.check_in_days)

    /**
     * Same polling as above, with a 20 s deadline.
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
