/*
 * Checks that a call from the page through the fragment's JavaScript interface reaches its
 * executor and is answered. The test hosts WebProFragment in an activity and calls the bridge's
 * invoke as the page would. It runs the looper, then checks the executor's effect on the clipboard
 * and the answer script last evaluated in the WebView.
 */
package com.heytap.webpro.core

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebProFragmentTest {

    @Test
    fun pageCallIsDispatchedToItsExecutorAndAnswered() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebProFragment()
        // commitNow attaches the fragment at once, so its WebView exists before getWebView is
        // called.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.getWebView(android.webkit.WebView::class.java)!!
        val bridge = shadowOf(webView).getJavascriptInterface(WebProFragment.JS_INTERFACE)

        // invoke takes the method name, its JSON arguments and a callback id; cb-1 is what the
        // answer is matched on below.
        bridge.javaClass.getMethod("invoke", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }
            .invoke(bridge, "vip.copyCode", """{"code":"482913"}""", "cb-1")
        // The looper is idled so that work the bridge posts to the main thread runs before the
        // clipboard and the script are read.
        ShadowLooper.idleMainLooper()

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("482913", clipboard.primaryClip!!.getItemAt(0).text.toString())
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The answer script is taken to have the form …("cb-1", {json}). The text after the
        // callback id, minus the closing parenthesis, is parsed as the answer object.
        val answer = JSONObject(script.substringAfter("\"cb-1\", ").removeSuffix(")"))
        assertEquals(0, answer.getInt("code"))
        assertEquals("482913", answer.getJSONObject("data").getString("content"))
    }
}
