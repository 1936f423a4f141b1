package com.dalreren.perftest

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import androidx.preference.Preference
import com.oplus.community.StartHarness
import com.oplus.community.jsbridge.WebBrowser
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowToast

/**
 * Account deactivation's start: on the about page, deactivating with an account app too old
 * for it shows the app's "not supported" message; with an account app that supports it, the
 * cancel-account page opens in the in-app browser at the server's host.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AboutFragmentTest {

    @Test
    fun deactivatingNeedsAnAccountAppThatSupportsIt() {
        ProfileStart.onPhoneWithAccountApp()
        val server = StartHarness.startServer()
        try {
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            ProfileStart.settingsFragment(settings).findPreference<Preference>("about")!!.performClick()
            // The about activity is built from the intent that the about preference's click
            // started, not launched on its own.
            val about = Robolectric.buildActivity(AboutActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            val deactivate = about.findViewById<View>(R.id.deactivateView)

            deactivate.performClick()
            assertEquals(about.getString(com.oplus.community.resources.R.string.nova_community_not_support_account_deactivation),
                ShadowToast.getTextOfLatestToast())

            // Installing through the package-manager shadow changes what the next click sees. The
            // same view is clicked again without rebuilding the page.
            ShadowApplicationPackageManager().installPackage(PackageInfo().apply {
                packageName = "com.heytap.usercenter"
                longVersionCode = 900000
                applicationInfo = ApplicationInfo().apply { packageName = "com.heytap.usercenter" }
            })
            deactivate.performClick()
            val page = ProfileStart.nextStarted(about)
            // The target class and the url extra are compared as one pair, so a mismatch reports
            // both.
            assertEquals(WebBrowser::class.java.name to Constants.HELPER.getHostUrl(), page.component?.className to page.getStringExtra("url"))
        } finally {
            server.stop()
        }
    }
}
