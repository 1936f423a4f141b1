package com.oplus.community.jsbridge

import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.LoginContentFragment
import com.dalreren.perftest.SettingsStore
import com.oplus.community.StartHarness
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.jsbridge.bridge.ComBridge
import com.oplus.community.jsbridge.fragment.WebBrowserOpFragment
import com.oplus.community.profile.ProfileStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import kotlin.concurrent.thread

/**
 * A page asks the user to sign in through the bridge (reqLogin), here the home tab's web tab on a
 * phone with the vendor's account app: the login panel opens, and once the user has signed in the
 * page is reloaded and told the token.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PageLoginTest {

    @Test
    fun thePageAsksToSignInAndIsReloadedSignedIn() {
        ProfileStart.onPhoneWithAccountApp()
        val server = StartHarness.startServer()
        try {
            RuntimeEnvironment.getApplication()
            SettingsStore.putValue("key_test_h5_domain", server.baseUrl.trimEnd('/'))
            val main = ProfileStart.start(server, signedIn = false)
            val home = ProfileStart.fragments(main).filterIsInstance<HomeFragment>().single()
            val pager = home.requireView().findViewById<ViewPager2>(R.id.circle_view_pager)
            ProfileStart.waitFor { pager.adapter!!.itemCount >= 3 }
            pager.setCurrentItem(2, false)
            val page = ProfileStart.fragments(main).filterIsInstance<WebBrowserOpFragment>().single()
            val webView = shadowOf(page.requireView().findViewById<WebView>(R.id.webView))
            val bridge = webView.getJavascriptInterface("HeytapNativeApi") as ComBridge

            // The page asks from its own thread, as a WebView's page does.
            thread { bridge.reqLogin("4") }.join()
            ProfileStart.waitFor { ProfileStart.fragments(main).any { it is LoginContentFragment && it.view != null } }
            ProfileStart.fragments(main).first { it is LoginContentFragment }.requireView()
                .findViewById<View>(com.oplus.community.account.heytap.R.id.btn_login).performClick()

            ProfileStart.waitFor { webView.reloadInvocations > 0 }
            assertTrue(webView.lastEvaluatedJavascript, webView.lastEvaluatedJavascript.contains(AppConfig.getLoginToken()!!))
        } finally {
            server.stop()
        }
    }
}
