/*
 * Opens the user ID page from the settings screen and checks that its text equals the id of the
 * signed-in user's record on the test server, found through the saved login token.
 */
package com.oplus.community.profile.ui

import android.widget.TextView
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

/**
 * Show the user ID, from settings' user ID row: the page shows the signed-in user's id as the server (its stand-in)
 * knows it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserIdActivityTest {

    @Test
    fun thePageShowsTheSignedInUsersId() {
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            // The user record is looked up before the page opens. Its id, turned into a string, is
            // the expected text.
            val me = server.store.userForToken(AppConfig.getLoginToken()!!)!!
            ProfileStart.settingsFragment(settings).findPreference<androidx.preference.Preference>("userId")!!.performClick()
            val activity = Robolectric.buildActivity(UserIdActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            // The id is filled in asynchronously, so the test waits for any text before comparing
            // it exactly.
            ProfileStart.waitFor { activity.findViewById<TextView>(R.id.userId).text.isNotEmpty() }

            assertEquals(me.id.toString(), activity.findViewById<TextView>(R.id.userId).text.toString())
        } finally {
            server.stop()
        }
    }
}
