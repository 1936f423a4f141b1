/*
 * Drives a signed-in start through settings to the account page under Robolectric, then clicks the
 * help and delete rows in turn. After each click it reads the launch with
 * ProfileStart.nextStarted, recording the target class and the url extra. Reading each launch
 * before the next click keeps the pairs in row order. The pairs are then compared with the server
 * configuration's stage and host urls.
 */
package com.oplus.community.profile.ui

import androidx.preference.Preference
import com.dalreren.perftest.NetworkEnvironment
import com.oplus.community.StartHarness
import com.oplus.community.jsbridge.WebBrowser
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Account settings: settings' account row opens the account page, whose help and
 * delete-account rows open the in-app browser at the server configuration's pages.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountSettingsActivityTest {

    @Test
    fun theHelpAndDeleteRowsOpenTheirPages() {
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running into the next test.
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            ProfileStart.settingsFragment(settings).findPreference<Preference>("account")!!.performClick()
            // The account page is built from the intent that settings launched, so it gets
            // whatever extras settings put there.
            val account = Robolectric.buildActivity(AccountSettingsActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            val page = account.supportFragmentManager.findFragmentById(R.id.container) as AccountSettingsActivity.AccountSettingsFragment
            val config = NetworkEnvironment.HELPER.getServerConfig()

            val opened = listOf("faq", "delete").map { key ->
                page.findPreference<Preference>(key)!!.performClick()
                // component is null for an implicit intent, which would give a null class name and
                // make the comparison below fail.
                ProfileStart.nextStarted(account).let { it.component?.className to it.getStringExtra("url") }
            }

            // faq must map to the stage url and delete to the host url, in the same order as the
            // keys above.
            assertEquals(listOf(WebBrowser::class.java.name to config.getStageUrl(), WebBrowser::class.java.name to config.getHostUrl()), opened)
        } finally {
            server.stop()
        }
    }
}
