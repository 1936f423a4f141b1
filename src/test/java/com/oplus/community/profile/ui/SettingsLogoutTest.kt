/*
 * Signs a user in by hand and builds SettingsActivity straight from an intent, without the
 * ProfileStart start-up path. It then taps the log-out row, confirms the dialog, and checks that
 * the screen finishes and the app reports no login.
 */
package com.oplus.community.profile.ui

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.userRepository
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Settings' log-out row, which only a signed-in user sees: it asks first, and once the user agrees
 * the app is signed out and the settings screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsLogoutTest {

    @Test
    fun aSignedInUserConfirmsTheLogoutAndIsSignedOut() {
        val server = StartHarness.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The token is saved and loginToCommunity is run to completion before the settings
            // screen is built, so the screen is created for a logged-in user.
            AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
            runBlocking { AppComponent.instance.userRepository().loginToCommunity() }
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
            ProfileStart.settingsFragment(settings).findPreference<Preference>("logout")!!.performClick()
            // Idling lets the confirmation dialog show, so getLatestDialog returns it. The cast
            // throws if that dialog is not an AppCompat AlertDialog.
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            // The login state is checked only after the screen starts finishing.
            ProfileStart.waitFor { settings.isFinishing }
            assertFalse(AppComponent.instance.isLoggedIn())
        } finally {
            server.stop()
        }
    }
}
