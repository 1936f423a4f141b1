/*
 * Opens the privacy page from the settings screen, signals the device-model switch on, and waits
 * until the test server's user record and the switch both show the new value. The waitFor helper
 * polls by running the main looper, for up to 20 seconds.
 */
package com.oplus.community.profile.ui

import com.coui.appcompat.preference.COUISwitchPreference
import com.dalreren.perftest.AppConfig
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Privacy, from settings' privacy row: turning on "show device model" stores the user's setting on the server (its
 * stand-in), and the switch shows the stored value the server sent back.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PrivacyActivityTest {

    @Test
    fun theDeviceModelSwitchIsStoredOnTheServer() {
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            // The token is read once so that the same server user record can be looked up both in
            // the wait and in the final assert.
            val token = AppConfig.getLoginToken()!!
            ProfileStart.settingsFragment(settings).findPreference<androidx.preference.Preference>("privacy")!!.performClick()
            val activity = Robolectric.buildActivity(PrivacyActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as PrivacyActivity.PrivacySettingsFragment
            val device = fragment.findPreference<COUISwitchPreference>("device")!!

            // callChangeListener only runs the preference's change listener with true and does not
            // set the switch itself. For isChecked to become true below, the app's own handling
            // must set it.
            device.callChangeListener(true)
            // Both conditions are required, because the switch and the server record can update at
            // different times.
            waitFor { device.isChecked && server.store.userForToken(token)!!.settings["showModel"] == true }

            assertEquals(true, server.store.userForToken(token)!!.settings["showModel"])
        } finally {
            server.stop()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            // Once the 20-second deadline passes, check throws and the test fails.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
