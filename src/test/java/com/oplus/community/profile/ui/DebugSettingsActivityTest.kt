/*
 * Starts signed out and fires the profile toolbar's debug menu item, then builds the debug
 * activity from the intent that item launched. It sets the domain preference's text directly, as
 * its edit dialog would on confirm. It then polls SettingsStore under the same key until the value
 * appears. Finally it checks that the preference's summary shows the entered text.
 */
package com.oplus.community.profile.ui

import androidx.appcompat.widget.Toolbar
import androidx.preference.EditTextPreference
import com.dalreren.perftest.SettingsStore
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
 * Debug settings: the profile menu's debug item opens the debug settings (route
 * debug/settings); a test web page domain entered there is stored where the browser reads it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DebugSettingsActivityTest {

    @Test
    fun aTestDomainIsStoredForTheBrowser() {
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = false)
            // performIdentifierAction runs the item's handler as a tap would; the launch it makes
            // is what nextStarted picks up below.
            ProfileStart.profileTab(main).requireView().findViewById<Toolbar>(R.id.toolbar).menu
                .performIdentifierAction(com.oplus.community.resources.R.id.debug_settings, 0)
            val debug = Robolectric.buildActivity(DebugSettingsActivity::class.java, ProfileStart.nextStarted(main)).setup().get()
            // single() fails if the activity holds no fragment or more than one.
            val fragment = ProfileStart.fragments(debug).single() as DebugSettingsActivity.DebugSettingsFragment
            val domain = fragment.findPreference<EditTextPreference>("key_test_h5_domain")!!

            // The store is polled for the value rather than read once, so the write may land after
            // this call returns.
            domain.text = "h5.test.example"

            // The default "" is returned while the key is unset, which keeps the wait polling.
            ProfileStart.waitFor { SettingsStore.getValue("key_test_h5_domain", "") == "h5.test.example" }
            assertEquals("h5.test.example", domain.summary)
        } finally {
            server.stop()
        }
    }
}
