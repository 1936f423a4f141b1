/*
 * Opens message settings from the settings page's message row and waits until the everyone option
 * shows as checked. The test then clicks the nobody option and verifies it from outside the UI. A
 * DefaultProfileRepository built on the app's user DAO reads the message settings back until the
 * level is VisibilityLevel.Nobody. The nobody radio button must also still be checked.
 */
package com.oplus.community.profile.ui

import android.widget.RadioButton
import androidx.preference.Preference
import com.dalreren.perftest.DaoProvider
import com.dalreren.perftest.DatabaseProvider
import com.dalreren.perftest.DefaultProfileRepository
import com.dalreren.perftest.Result
import com.dalreren.perftest.VisibilityLevel
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Message settings: settings' message row opens who-may-message-me; choosing "nobody" there
 * is kept by the server (its stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageSettingsActivityTest {

    @Test
    fun choosingNobodyIsKeptOnTheServer() {
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            ProfileStart.settingsFragment(settings).findPreference<Preference>("message")!!.performClick()
            val page = Robolectric.buildActivity(MessageSettingsActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            val everyone = page.findViewById<RadioButton>(R.id.everyoneOption)
            // Nothing is changed until the page shows everyone checked.
            ProfileStart.waitFor { everyone.isChecked }

            // performClick checks the radio button and runs its click handling, as a tap would.
            page.findViewById<RadioButton>(R.id.nobodyOption).performClick()

            val repository = DefaultProfileRepository(DaoProvider.provideUserDao(DatabaseProvider.provideDatabase(RuntimeEnvironment.getApplication())))
            // as? turns a non-success result into null, so a failed read keeps the wait polling
            // instead of throwing.
            ProfileStart.waitFor { (runBlocking { repository.getMessageSettings() } as? Result.Success)?.data?.level == VisibilityLevel.Nobody }
            // After the level is stored, the page must still show nobody selected.
            assertTrue(page.findViewById<RadioButton>(R.id.nobodyOption).isChecked)
        } finally {
            server.stop()
        }
    }
}
