/*
 * Installs one package in the shadow package manager, initialises VerifyAgent and attaches a plain
 * WebProFragment. It then calls "verify_sys.applicationIsEnabled" through the fragment's
 * JavaScript interface. The reply is read from the last script the WebView evaluated and must give
 * FB true and WX false.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.content.pm.PackageInfo
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.heytap.webpro.core.WebProFragment
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A verification page asks through the verify SDK's `verify_sys` bridge which sign-in apps the
 * device has; the answer names the installed one only.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationIsEnabledExecutorTest {

    @Test
    fun thePageLearnsWhichSignInAppsAreInstalled() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" })
        VerifyAgent.init(activity, false)
        val page = WebProFragment()
        // commitNow attaches the fragment at once, so its WebView exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val webView = page.getWebView(WebView::class.java)!!
        val bridge = shadowOf(webView).getJavascriptInterface(WebProFragment.JS_INTERFACE)

        bridge.javaClass.getMethod("invoke", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }
            .invoke(bridge, "verify_sys.applicationIsEnabled", "{}", "cb-2")
        // Runs the bridge work posted to the main looper; the reply script is there only
        // afterwards.
        ShadowLooper.idleMainLooper()

        val script = shadowOf(webView).lastEvaluatedJavascript
        // Keeps the text after "cb-2" and its comma and drops a final ")", so a script ending in
        // "cb-2", {...}) leaves the JSON object {...}, whose "data" holds the flags.
        val data = JSONObject(script.substringAfter("\"cb-2\", ").removeSuffix(")")).getJSONObject("data")
        assertEquals(true to false, data.getBoolean("FB") to data.getBoolean("WX"))
    }
}
