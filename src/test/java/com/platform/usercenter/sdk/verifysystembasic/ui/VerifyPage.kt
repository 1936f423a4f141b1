package com.platform.usercenter.sdk.verifysystembasic.ui

import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.webpro.core.WebProFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URL

/**
 * The verify SDK's verification page as the user meets it: the page the user centre names, shown
 * in the verify screen, and its "Verify" button.
 */
object VerifyPage {

    /** The page's WebView once the verify screen shows it (after its environment check). */
    fun shown(screen: FragmentActivity): WebView {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
            all(screen.supportFragmentManager.fragments).filterIsInstance<WebProFragment>()
                .firstNotNullOfOrNull { it.getWebView(WebView::class.java)?.takeIf { web -> shadowOf(web).lastLoadedUrl != null } }
                ?.let { return it }
            check(System.currentTimeMillis() < deadline && !screen.isFinishing) { "the verification page was not shown" }
            Thread.sleep(20)
        }
    }

    /**
     * Taps the page's "Verify" button: reads the page the WebView loaded and makes the bridge call
     * its button makes. Returns the ticket the page hands back.
     */
    fun tapVerify(page: WebView): String {
        val html = URL(shadowOf(page).lastLoadedUrl).readText()
        val call = Regex("HeytapJsApi\\.invoke\\(\"([^\"]+)\", JSON\\.stringify\\((.*)\\), \"([^\"]+)\"\\)").find(html)!!.groupValues
        val bridge = shadowOf(page).getJavascriptInterface(WebProFragment.JS_INTERFACE)
        bridge.javaClass.getMethod("invoke", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }
            .invoke(bridge, call[1], call[2], call[3])
        ShadowLooper.idleMainLooper()
        return Regex("\"ticket\":\"([^\"]+)\"").find(call[2])!!.groupValues[1]
    }
}
