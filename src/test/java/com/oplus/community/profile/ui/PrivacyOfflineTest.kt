/*
 * Opens the privacy page from the settings screen, stops the test server, then clicks the
 * device-model switch. It waits for the app's message-server-error toast and for the switch to end
 * up unchecked.
 */
package com.oplus.community.profile.ui

import com.coui.appcompat.preference.COUISwitchPreference
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import com.oplus.community.resources.R as ResourcesR

/**
 * Privacy when the server can't be reached: turning on "show device model" is undone and the
 * page shows the app's server-error message.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PrivacyOfflineTest {

    @Test
    fun aSwitchThatCannotBeStoredIsTurnedBackWithTheAppsMessage() {
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            ProfileStart.settingsFragment(settings).findPreference<androidx.preference.Preference>("privacy")!!.performClick()
            val activity = Robolectric.buildActivity(PrivacyActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as PrivacyActivity.PrivacySettingsFragment
            val device = fragment.findPreference<COUISwitchPreference>("device")!!
            // The server stops only after the page and its preference exist, so the page loads
            // normally and only the click's request fails.
            server.stop()

            // performClick goes through the preference's normal click path, unlike the direct
            // listener call in the online test.
            device.performClick()
            // This resource is the message-server-error string, not the server-error string the
            // message settings offline test waits for.
            val failed = activity.getString(ResourcesR.string.nova_community_message_server_error)
            // The wait needs both the toast and an unchecked switch, because the toast could
            // appear before the switch state settles.
            ProfileStart.waitFor { ShadowToast.getTextOfLatestToast() == failed && !device.isChecked }
            assertFalse(device.isChecked)
        } finally {
            server.stop()
        }
    }
}
