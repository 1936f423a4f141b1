/*
 * Drives account deactivation end to end under Robolectric. It signs in, walks Settings > About >
 * Deactivate into the in-app browser, calls the page bridge's verifyAccount, and follows the
 * verify screen that call starts until its result reaches the page as JavaScript. Each screen is
 * built from the intent the previous one started, fetched through ProfileStart.nextStarted, so the
 * steps must run in this order. The server and the stored settings are shared state, cleaned up in
 * the finally block.
 */
package com.oplus.community.jsbridge

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import androidx.preference.Preference
import android.webkit.WebView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.jsbridge.bridge.ComBridge
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.ui.AboutActivity
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysCheckEnvFragment
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifyPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowLooper

/**
 * The account deactivation page (settings, about, deactivate) asks the app to verify the signed-in account: the bridge fetches
 * the server's verification key and opens the verify SDK's screen, which shows the user centre's
 * verification page; the ticket the user gets there comes back to the page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountVerifyPageTest {

    @Test
    fun theDeactivationPageGetsTheTicketOfTheVerification() {
        ProfileStart.onPhoneWithAccountApp()
        // Installs the user centre package again, this time with version code 900000, which
        // onPhoneWithAccountApp leaves unset.
        ShadowApplicationPackageManager().installPackage(PackageInfo().apply {
            packageName = "com.heytap.usercenter"
            longVersionCode = 900000
            applicationInfo = ApplicationInfo().apply { packageName = "com.heytap.usercenter" }
        })
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            // Points the app's test web domain at the server, with a trailing slash cut so that
            // paths join as base plus "/path".
            SettingsStore.putValue("key_test_h5_domain", server.baseUrl.trimEnd('/'))
            val settings = ProfileStart.openSettings(ProfileStart.start(server, signedIn = true))
            ProfileStart.settingsFragment(settings).findPreference<Preference>("about")!!.performClick()
            val about = Robolectric.buildActivity(AboutActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            about.findViewById<View>(com.oplus.community.profile.R.id.deactivateView).performClick()
            val browser = Robolectric.buildActivity(WebBrowser::class.java, ProfileStart.nextStarted(about)).setup().get()
            ShadowLooper.idleMainLooper()

            // The bridge is read back from the shadow WebView under the name the page script uses;
            // the cast throws if nothing was registered under that name.
            val bridge = shadowOf(browser.findViewById<WebView>(R.id.webView)).getJavascriptInterface("HeytapNativeApi") as ComBridge
            // The first argument is the call id; the JSON carries requestCode 42, which must come
            // back unchanged in the answer checked below.
            bridge.verifyAccount("9", "{\"requestCode\":\"42\"}")
            var opened: Intent? = null
            // Polls up to 400 times. Each empty round sleeps 50 ms and drains the main looper,
            // about 20 s in all, so that the bridge's background work can start the verify screen.
            // Once an intent is seen, opened keeps it and the later rounds do nothing.
            repeat(400) { opened = opened ?: shadowOf(browser).nextStartedActivity ?: null.also { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
            assertEquals(VerifySystemBasicMainActivity::class.java.name, opened?.component?.className)

            // The verify screen checks the device first, then shows the page the user centre names;
            // the user verifies there and the deactivation page gets the ticket.
            val verify = Robolectric.buildActivity(VerifySystemBasicMainActivity::class.java, opened).setup()
            // The device-check fragment must already be present right after setup, before the
            // verification page is shown.
            assertTrue(verify.get().supportFragmentManager.fragments.any { it is VerifySysCheckEnvFragment })
            val ticket = VerifyPage.tapVerify(VerifyPage.shown(verify.get()))
            // Tapping verify finishes the screen; tearing it down and idling the looper lets its
            // result reach the browser, which then evaluates the callback script.
            assertTrue(verify.get().isFinishing)
            verify.pause().stop().destroy()
            ShadowLooper.idleMainLooper()
            val answer = shadowOf(browser.findViewById<WebView>(R.id.webView)).lastEvaluatedJavascript
            // The answer must be a window.nativeCallBack call with status 0, the ticket the tap
            // returned and the request code that was sent, 42.
            assertTrue(answer, answer.startsWith("window.nativeCallBack(") && answer.contains("\"status\":0") &&
                answer.contains("\"ticket\":\"$ticket\"") && answer.contains("\"requestCode\":\"42\""))
        } finally {
            // Runs even when an assertion fails, and before the server is stopped.
            AppConfig.reset()
            server.stop()
        }
    }
}
