/*
 * Checks sign-in from settings on a phone with the account app. A signed-out start shows the login
 * preference, and clicking it opens the login panel. Pressing the panel's button must end with the
 * logout preference visible, the login preference hidden, a current user set and no dialog
 * fragment still added. The final check ties the signed-in user to the server's user for the
 * stored login token.
 */
package com.oplus.community.account.ui

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.LoginContentFragment
import com.dalreren.perftest.service
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Sign in: on a phone with the vendor's account app, signed out, settings offers "sign in";
 * it opens the login panel (account/loginPanel), whose button signs in through the account
 * service (its stand-in) and the community server (its stand-in); the panel closes and settings
 * offers "sign out".
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginPanelFragmentTest {

    @Test
    fun signingInFromSettingsLogsTheUserIn() {
        // Prepares the phone as having the vendor's account app before the server starts and the
        // app is created.
        ProfileStart.onPhoneWithAccountApp()
        // The server is started before ProfileStart.start creates the app, so the lazily loaded
        // app points at it.
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = false))
            val screen = ProfileStart.settingsFragment(settings)
            val login = screen.findPreference<Preference>("login")!!
            assertTrue(login.isVisible)

            login.performClick()
            // The panel is a dialog that shows after the click, so the test waits until its
            // content fragment has a view before pressing the button.
            ProfileStart.waitFor { ProfileStart.fragments(settings).any { it is LoginContentFragment && it.view != null } }
            ProfileStart.fragments(settings).first { it is LoginContentFragment }.requireView()
                .findViewById<View>(com.oplus.community.account.heytap.R.id.btn_login).performClick()

            // The wait combines the visible preferences, the current user and the closed panel, so
            // that none of the asserts below runs before sign-in has finished.
            ProfileStart.waitFor {
                !login.isVisible && screen.findPreference<Preference>("logout")!!.isVisible && AppComponent.instance.service.currentUser != null &&
                    ProfileStart.fragments(settings).none { it is DialogFragment && it.isAdded }
            }
            assertTrue(screen.findPreference<Preference>("logout")!!.isVisible)
            assertFalse(ProfileStart.fragments(settings).any { it is DialogFragment && it.isAdded })
            assertEquals(server.store.userForToken(AppConfig.getLoginToken()!!)!!.id, AppComponent.instance.service.currentUser?.id)
        } finally {
            server.stop()
        }
    }
}
