/*
 * Checks the about page reached from signed-in settings. Checking the experience programme switch
 * must store 1 under key_analytics_collection. The open-source row must open OpenSourceActivity,
 * whose content loads later and includes the Apache License 2.0 text.
 */
package com.oplus.community.profile.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.preference.Preference
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * About: settings' about row opens the about page; joining the user experience programme
 * there stores the choice, and the open-source row opens the licences from the app's asset
 * (route profile/openSource).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AboutActivityTest {

    @Test
    fun theAboutPageStoresTheProgrammeChoiceAndShowsTheLicences() {
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            ProfileStart.settingsFragment(settings).findPreference<Preference>("about")!!.performClick()
            val about = Robolectric.buildActivity(AboutActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()

            about.findViewById<CompoundButton>(R.id.experienceProgram).isChecked = true
            // The stored value is read with a default of 0 and converted with toInt, so an unset
            // key reads as not joined.
            assertEquals(1, SettingsStore.getValue("key_analytics_collection", 0).toInt())

            about.findViewById<View>(R.id.openSourceView).performClick()
            val licences = Robolectric.buildActivity(OpenSourceActivity::class.java, ProfileStart.nextStarted(about)).setup().get()
            val content = licences.findViewById<TextView>(R.id.content)
            // The licence text fills in after setup, so this polls up to 20 s for the content to
            // become non-empty.
            ProfileStart.waitFor { content.text.isNotEmpty() }
            assertTrue(content.text.contains("Apache License 2.0"))
        } finally {
            // Stopped in finally, so the server is shut down even when an assertion fails.
            server.stop()
        }
    }
}
