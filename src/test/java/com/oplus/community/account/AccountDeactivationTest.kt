/*
 * Walks the deactivation flow from the about page while signed out, on a phone with a recent
 * account app installed. Clicking the deactivate row opens the login panel. Dismissing that panel
 * and clicking again must open the cancel-account page only once, after the login button is
 * pressed. The test then calls the page's native bridge from a background thread as the page
 * would. It waits until the app is signed out and the page's callback '6' has been answered with
 * success.
 */
package com.oplus.community.account

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebView
import androidx.preference.Preference
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.LoginContentFragment
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.jsbridge.WebBrowser
import com.oplus.community.jsbridge.bridge.ComBridge
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.R
import com.oplus.community.profile.ui.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowApplicationPackageManager
import kotlin.concurrent.thread

/**
 * Account deactivation signed out: the about page's deactivate row asks the user to sign in
 * first, then opens the cancel-account page; when the page tells the app the account is
 * deactivated, the app signs out and the page is answered. A sign-in panel closed without signing
 * in drops its deactivation, so the page opens once.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountDeactivationTest {

    @Test
    fun theDeactivatedAccountIsSignedOut() {
        ProfileStart.onPhoneWithAccountApp()
        // The account package is registered with a version code of 900000, so the app sees the
        // vendor's account app as installed.
        ShadowApplicationPackageManager().installPackage(PackageInfo().apply {
            packageName = "com.heytap.usercenter"
            longVersionCode = 900000
            applicationInfo = ApplicationInfo().apply { packageName = "com.heytap.usercenter" }
        })
        // The server has to be started before getApplication so the lazily created app reads its
        // address.
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            // The web domain is stored again through the app's own store, after the app exists.
            // The cancel-account URL below is built from this domain.
            SettingsStore.putValue("key_test_h5_domain", server.baseUrl.trimEnd('/'))
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = false))
            ProfileStart.settingsFragment(settings).findPreference<Preference>("about")!!.performClick()
            val about = Robolectric.buildActivity(AboutActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()

            about.findViewById<View>(R.id.deactivateView).performClick()
            // Waits for the panel's content fragment to have a view, so the dialog exists before
            // it is dismissed.
            ProfileStart.waitFor { ProfileStart.fragments(about).any { it is LoginContentFragment && it.view != null } }
            (ProfileStart.fragments(about).first { it is BottomPanelDialog } as BottomPanelDialog).dismiss()
            ProfileStart.waitFor { ProfileStart.fragments(about).none { it is LoginContentFragment } }
            about.findViewById<View>(R.id.deactivateView).performClick()
            ProfileStart.waitFor { ProfileStart.fragments(about).any { it is LoginContentFragment && it.view != null } }
            ProfileStart.fragments(about).first { it is LoginContentFragment }.requireView()
                .findViewById<View>(com.oplus.community.account.heytap.R.id.btn_login).performClick()
            val browser = Robolectric.buildActivity(WebBrowser::class.java, ProfileStart.nextStarted(about)).setup().get()
            // Any second start of the cancel page would show up here as another started activity.
            assertNull(shadowOf(about).nextStartedActivity)
            val webView = shadowOf(browser.findViewById<WebView>(com.oplus.community.jsbridge.R.id.webView))
            assertEquals("${server.baseUrl.trimEnd('/')}/cancelAccount", webView.lastLoadedUrl)
            assertTrue(AppComponent.instance.isLoggedIn())

            val bridge = webView.getJavascriptInterface("HeytapNativeApi") as ComBridge
            // The bridge is called on a separate thread, as the WebView calls JavaScript
            // interfaces off the main thread. join returns once the call itself has returned.
            thread { bridge.notifyAccountDeactivated("6", "{}") }.join()
            // The callback id 6 passed to the bridge is expected in the answer script. The wait
            // ends once the app is signed out and that answer has been evaluated.
            ProfileStart.waitFor { !AppComponent.instance.isLoggedIn() && webView.lastEvaluatedJavascript?.contains("'6'") == true }
            assertTrue(webView.lastEvaluatedJavascript, webView.lastEvaluatedJavascript.contains("success"))
        } finally {
            server.stop()
        }
    }
}
