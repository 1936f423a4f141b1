/*
 * Opens the notification switches from the settings screen for a signed-in user, checks that they
 * reflect values the test wrote into that user's record on the test server, and checks that one
 * click writes a new value back. The user record is found through the login token saved during
 * start-up, and both the test and the app read and change it.
 */
package com.oplus.community.profile.ui

import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.NotificationSettingsFragment
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Notification settings: settings' notifications row opens the push switches, which show
 * the user's settings from the server (its stand-in); turning comment notifications off stores it
 * there.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationSettingsActivityTest {

    @Test
    fun turningASwitchOffStoresItOnTheServer() {
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            val user = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            // Turning likeSwitch off before the page opens means the wait below needs one switch
            // off and one on, which the loaded values must produce.
            user.settings["likeSwitch"] = false
            ProfileStart.settingsFragment(settings).findPreference<Preference>("push")!!.performClick()
            val page = Robolectric.buildActivity(NotificationSettingsActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            val fragment = page.supportFragmentManager.findFragmentById(R.id.container) as NotificationSettingsFragment
            val like = fragment.findPreference<SwitchPreferenceCompat>("likeSwitch")!!
            val comment = fragment.findPreference<SwitchPreferenceCompat>("commentSwitch")!!
            ProfileStart.waitFor { !like.isChecked && comment.isChecked }

            comment.performClick()

            // The server record is polled because the click's request finishes asynchronously. The
            // switch's own state is asserted only after the record has changed.
            ProfileStart.waitFor { user.settings["commentSwitch"] == false }
            assertEquals(false, comment.isChecked)
        } finally {
            server.stop()
        }
    }
}
