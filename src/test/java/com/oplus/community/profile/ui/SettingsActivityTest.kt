package com.oplus.community.profile.ui

import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.jsbridge.WebBrowser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Settings: the profile tab's settings item opens the settings screen, and each row it shows
 * to a signed-in user opens the screen or page it names.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsActivityTest {

    @Test
    fun everySettingsRowOpensWhatItNames() {
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            val screen = ProfileStart.settingsFragment(settings).preferenceScreen
            val opened = rows(screen).filter { it.isVisible && it.key in screens.keys }.associate { row ->
                row.performClick()
                ShadowLooper.idleMainLooper()
                row.key to shadowOf(settings).nextStartedActivity?.component?.className
            }
            assertEquals(screens.mapValues { it.value.name }, opened)
        } finally {
            server.stop()
        }
    }

    /** The rows a signed-in user sees, each with the screen it opens (the legal pages in the browser). */
    private val screens = mapOf(
        "message" to MessageSettingsActivity::class.java, "push" to NotificationSettingsActivity::class.java,
        "privacy" to PrivacyActivity::class.java, "account" to AccountSettingsActivity::class.java,
        "userId" to UserIdActivity::class.java, "privacyPolicy" to WebBrowser::class.java,
        "simplePrivacyPolicy" to WebBrowser::class.java, "collectInfo" to WebBrowser::class.java,
        "shareInfo" to WebBrowser::class.java, "about" to AboutActivity::class.java,
    )

    private fun rows(group: PreferenceGroup): List<Preference> =
        (0 until group.preferenceCount).map(group::getPreference).flatMap { if (it is PreferenceGroup) rows(it) else listOf(it) }
}
