/*
 * Checks that verifyAccount, called while signed out, first shows the login panel. Only after the
 * login button is tapped does it start the verify screen, and the app is then signed in. The
 * browser is reached through HandleLinkActivity, which gets a view intent for the cancel-account
 * path and starts WebBrowser.
 */
package com.oplus.community.jsbridge

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.LoginContentFragment
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.activity.HandleLinkActivity
import com.oplus.community.jsbridge.bridge.ComBridge
import com.oplus.community.profile.ProfileStart
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import kotlin.concurrent.thread

/**
 * Account deactivation's sign-in step: a link opens the cancel-account page while the user is
 * signed out; the page's verifyAccount call asks the user to sign in first, then goes on to the
 * verify SDK's screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class VerifyAccountLoginTest {

    @Test
    fun verifyingSignedOutSignsInFirst() {
        ProfileStart.onPhoneWithAccountApp()
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            SettingsStore.putValue("key_test_h5_domain", server.baseUrl.trimEnd('/'))
            // Starts signed out, so the bridge call below has no session and must ask for a
            // sign-in.
            ProfileStart.start(server, signedIn = false)
            val link = Robolectric.buildActivity(HandleLinkActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://forum.vendor.example/cancelAccount"))).setup().get()
            val browser = Robolectric.buildActivity(WebBrowser::class.java, ProfileStart.nextStarted(link)).setup().get()
            val bridge = shadowOf(browser.findViewById<WebView>(R.id.webView)).getJavascriptInterface("HeytapNativeApi") as ComBridge

            // The page asks from its own thread, as a WebView's page does.
            thread { bridge.verifyAccount("8", "{\"requestCode\":\"43\"}") }.join()
            // Joining waits only for the bridge call itself; the login panel is attached later.
            // This polls up to 20 s for a LoginContentFragment whose view exists, searching child
            // fragments too.
            ProfileStart.waitFor { ProfileStart.fragments(browser).any { it is LoginContentFragment && it.view != null } }
            ProfileStart.fragments(browser).first { it is LoginContentFragment }.requireView()
                .findViewById<View>(com.oplus.community.account.heytap.R.id.btn_login).performClick()

            // After the sign-in, the next intent the browser issues must target the verify screen,
            // and no other screen may come before it.
            assertEquals(VerifySystemBasicMainActivity::class.java.name, ProfileStart.nextStarted(browser).component?.className)
            assertEquals(true, AppComponent.instance.isLoggedIn())
        } finally {
            server.stop()
        }
    }
}
