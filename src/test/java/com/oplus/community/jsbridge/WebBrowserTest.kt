/*
 * Exercises WebBrowser under Robolectric in five independent tests. Each starts the server, stores
 * settings in SettingsStore and then builds the activity from an intent with a url extra. Results
 * are read from the shadow WebView: the loaded URL, the registered JavaScript interface, the
 * evaluated script, the download listener and the WebViewClient. Other results come from intents
 * the activity or the app started, and from toasts, dialogs and content-resolver inserts.
 */
package com.oplus.community.jsbridge

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.dalreren.perftest.AppConfig
import com.dalreren.perftest.SettingsStore
import androidx.appcompat.app.AlertDialog
import com.oplus.community.StartHarness
import com.oplus.community.activity.MainActivity
import com.oplus.community.jsbridge.bridge.ComBridge
import com.platform.usercenter.account.ams.AcLocalAccounts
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The in-app browser opens a community page, served through the app's test-domain setting by the
 * server stand-in, and its JS bridge hands the signed-in user's token to the page. A page off the
 * allow-list gets neither the page load nor the bridge, only the offer of the system browser. A file
 * the page hands over as a data URL is saved to the gallery. Links on a page open the app's own
 * screens; another app's link asks first, then falls back to its web page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WebBrowserTest {

    @Test
    fun theBrowserLoadsTheServersPageAndItsBridgeAnswers() {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        // Signs in the device account and stores its access token, so the bridge has a token to
        // hand back.
        val token = AcLocalAccounts.signIn().accessToken
        AppConfig.saveToken(token)
        val site = server.baseUrl.trimEnd('/')
        SettingsStore.putValue("key_agreed_user_agreement_v2", true)
        SettingsStore.putValue("key_test_h5_domain", site)
        ShadowLooper.idleMainLooper()

        val intent = Intent(app, WebBrowser::class.java).putExtra("url", "https://forum.vendor.example/cancelAccount")
        val activity = Robolectric.buildActivity(WebBrowser::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val webView = shadowOf(activity.findViewById<WebView>(R.id.webView))
        // The requested host is replaced by the test domain while the path is kept: the
        // cancelAccount path ends up at the server's base plus "/cancelAccount".
        assertEquals("$site/cancelAccount", webView.lastLoadedUrl)
        val bridge = webView.getJavascriptInterface("HeytapNativeApi") as ComBridge
        // getToken returns its JSON answer directly and also posts it back to the page; the looper
        // is idled so the posted script runs before it is checked.
        val answer = bridge.getToken("7")!!
        ShadowLooper.idleMainLooper()
        assertTrue(answer, answer.startsWith("{\"code\":\"Success\"") && answer.contains("\"accessToken\":\"$token\""))
        // The callback wraps the same JSON in HeytapJsApi.callback, with the call id '7' quoted as
        // a string.
        assertEquals("javascript:HeytapJsApi.callback('7',$answer)", webView.lastEvaluatedJavascript)
        server.stop()
    }

    @Test
    fun aPageOffTheAllowListIsNotLoadedButOfferedToTheSystemBrowser() {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        SettingsStore.putValue("key_agreed_user_agreement_v2", true)
        // Unlike the other tests, this one sets the test domain empty.
        SettingsStore.putValue("key_test_h5_domain", "")
        val url = "https://elsewhere.example/offer"
        val activity = Robolectric.buildActivity(WebBrowser::class.java, Intent(app, WebBrowser::class.java).putExtra("url", url)).setup().get()
        ShadowLooper.idleMainLooper()

        val webView = shadowOf(activity.findViewById<WebView>(R.id.webView))
        // A page off the allow-list gets neither a load nor the bridge, so both stay null while
        // the URL is still shown in urlText.
        assertNull(webView.lastLoadedUrl)
        assertNull(webView.getJavascriptInterface("HeytapNativeApi"))
        assertEquals(url, activity.findViewById<TextView>(R.id.urlText).text.toString())
        // The open-with-browser button starts a plain ACTION_VIEW intent that carries the same
        // URL.
        activity.findViewById<View>(R.id.openWithBrowser).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to url, opened.action to opened.dataString)
        server.stop()
    }

    @Test
    fun anImageThePageDownloadsAsADataUrlIsSavedToTheGallery() {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        SettingsStore.putValue("key_agreed_user_agreement_v2", true)
        SettingsStore.putValue("key_test_h5_domain", server.baseUrl.trimEnd('/'))
        val intent = Intent(app, WebBrowser::class.java).putExtra("url", "https://forum.vendor.example/web/events")
        val activity = Robolectric.buildActivity(WebBrowser::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        // A base64 PNG payload, handed to the download listener as a data URL with a content
        // length of 70.
        val pixel = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        shadowOf(activity.findViewById<WebView>(R.id.webView)).downloadListener
            .onDownloadStart("data:image/png;base64,$pixel", "", "", "image/png", 70)
        // Saving runs off the main thread. Up to 1000 rounds of a 20 ms sleep and a looper idle,
        // about 20 s, wait for the toast; once it has appeared, the remaining rounds do nothing.
        repeat(1000) { if (ShadowToast.getTextOfLatestToast() != "Image saved") Thread.sleep(20).also { ShadowLooper.idleMainLooper() } }
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast())
        // Exactly one insert must reach the content resolver, and it must carry the image's MIME
        // type.
        assertEquals("image/png", shadowOf(app.contentResolver).insertStatements.single().contentValues.getAsString("mime_type"))
        server.stop()
    }

    @Test
    fun aPictureThePageDownloadsAsAPlainDataUrlIsSavedToTheGallery() {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        SettingsStore.putValue("key_agreed_user_agreement_v2", true)
        SettingsStore.putValue("key_test_h5_domain", server.baseUrl.trimEnd('/'))
        val intent = Intent(app, WebBrowser::class.java).putExtra("url", "https://forum.vendor.example/web/events")
        val activity = Robolectric.buildActivity(WebBrowser::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        shadowOf(activity.findViewById<WebView>(R.id.webView)).downloadListener
            .onDownloadStart("data:image/svg+xml,%3Csvg%20xmlns='http://www.w3.org/2000/svg'/%3E", "", "", "image/svg+xml", 60)
        repeat(1000) { if (ShadowToast.getTextOfLatestToast() != "Image saved") Thread.sleep(20).also { ShadowLooper.idleMainLooper() } }
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast())
        assertEquals("image/svg+xml", shadowOf(app.contentResolver).insertStatements.single().contentValues.getAsString("mime_type"))
        server.stop()
    }

    @Test
    fun linksOnThePageOpenTheAppsScreensOrAskBeforeAnotherApp() {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        SettingsStore.putValue("key_agreed_user_agreement_v2", true)
        SettingsStore.putValue("key_test_h5_domain", server.baseUrl.trimEnd('/'))
        val intent = Intent(app, WebBrowser::class.java).putExtra("url", "https://forum.vendor.example/web/events")
        val activity = Robolectric.buildActivity(WebBrowser::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val client = shadowOf(webView).webViewClient
        // tap feeds the browser's WebViewClient a main-frame GET request with a user gesture. It
        // returns true when the client handled the URL itself instead of loading it.
        fun tap(link: String) = client.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        // The app's own scheme maps the path to MainActivity, with the tab name extra set to
        // notification.
        assertTrue(tap("opluscommunity://forum.vendor.example/notification"))
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name to "notification", screen.component?.className to screen.getStringExtra("key_tab_name"))
        // Another app's link asks first; agreed, an app that is not installed gives way to its web page.
        assertTrue(tap("intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fexample.org%2Fscan;end"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Once the dialog is accepted, the intent URI's target app is not installed here, so the
        // started activity opens the decoded browser_fallback_url.
        ShadowLooper.idleMainLooper()
        assertEquals("https://example.org/scan", shadowOf(app).nextStartedActivity.dataString)
        // A market link is handled by asking as well, and the dialog's message shows the raw link.
        assertTrue(tap("market://details?id=com.example.game"))
        val asked = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("market://details?id=com.example.game", asked.findViewById<TextView>(android.R.id.message)?.text.toString())
        server.stop()
    }
}
