/*
 * Opens AccountWebViewActivity with the "verify_sys" style and checks that its only fragment is
 * exactly an AccountWebViewFragment. It then calls the WebView's JavaScript interface by
 * reflection, the way a page script would, and expects the requested toast text. The main looper
 * is idled after setup and again after the call, so work posted there has run before each check.
 */
package com.platform.account.webview

import android.content.Intent
import android.webkit.WebView
import com.heytap.webpro.core.WebProFragment
import com.platform.account.webview.activity.AccountWebViewActivity
import com.platform.account.webview.fragment.AccountWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Once the app has started, an account web page (the account web kit's "verify_sys" style) asks
 * for a toast through the bridge (`vip.makeToast`), and the user sees it.
 */
@RunWith(RobolectricTestRunner::class)
class AccountWebPageTest {

    @Test
    fun theAccountWebPagesToastIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(AccountWebViewActivity::class.java,
            Intent(app, AccountWebViewActivity::class.java).putExtra("style", "verify_sys")).setup().get()
        // single() on the next line throws unless exactly one fragment is attached by now.
        ShadowLooper.idleMainLooper()
        val page = screen.supportFragmentManager.fragments.single() as WebProFragment
        assertEquals(AccountWebViewFragment::class.java, page.javaClass)

        val bridge = shadowOf(page.getWebView(WebView::class.java)).getJavascriptInterface(WebProFragment.JS_INTERFACE)
        // The arguments are the bridge method name, its JSON parameters and a callback id.
        bridge.javaClass.getMethod("invoke", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }
            .invoke(bridge, "vip.makeToast", "{\"text\":\"Your changes are saved\"}", "cb-1")
        ShadowLooper.idleMainLooper()
        assertEquals("Your changes are saved", ShadowToast.getTextOfLatestToast())
    }
}
