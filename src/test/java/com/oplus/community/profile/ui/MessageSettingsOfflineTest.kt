/*
 * Drives the message settings page through the app's normal start-up with a signed-in user, then
 * stops the test server and checks that choosing a new option produces the server-error toast. The
 * page is built from the intent that the settings row click started, so the click must come before
 * the build.
 */
package com.oplus.community.profile.ui

import android.widget.RadioButton
import androidx.preference.Preference
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import com.oplus.community.resources.R as ResourcesR

/**
 * Message settings when the server can't be reached: a new choice is not kept and the page
 * shows the app's server-error message.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageSettingsOfflineTest {

    @Test
    fun aChoiceThatCannotReachTheServerShowsTheAppsMessage() {
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            ProfileStart.settingsFragment(settings).findPreference<Preference>("message")!!.performClick()
            val page = Robolectric.buildActivity(MessageSettingsActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            // Waiting until the everyone option is checked keeps the server up while the page
            // starts, so only the later click runs against a stopped server.
            ProfileStart.waitFor { page.findViewById<RadioButton>(R.id.everyoneOption).isChecked }
            server.stop()

            page.findViewById<RadioButton>(R.id.nobodyOption).performClick()
            ProfileStart.waitFor { ShadowToast.getTextOfLatestToast() == page.getString(ResourcesR.string.nova_community_server_error) }
        } finally {
            // On the passing path this is a second stop call, after the one above; it also shuts
            // the server down if anything fails earlier.
            server.stop()
        }
    }
}
