package com.oplus.community.webview

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.WebView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.WebViewCache
import com.dalreren.perftest.globalPresenter
import androidx.work.WorkManager
import com.oplus.community.App
import com.oplus.community.StartHarness
import com.oplus.community.jsbridge.R
import com.oplus.community.jsbridge.WebBrowser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The web cache keeps the page bundles the server lists at the global settings' address, and the
 * in-app browser answers their pages from it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpdateCacheWorkerTest {

    @Test
    fun aForumPageIsAnsweredFromTheWebCacheTheServerPublishes() {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        SettingsStore.putValue("key_agreed_user_agreement_v2", true)
        // The cache update waits for a connected, validated network.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        AppComponent.instance.globalPresenter.fetchGlobalSettings()
        repeat(400) { if (AppComponent.instance.globalPresenter.getGlobalSetting() == null) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
        val url = "https://forum.vendor.example/web/events"
        // The app's start step, once WorkManager is up (Robolectric starts no startup provider).
        WorkManager.getInstance(app)
        (app as App).initWebViewCacheIfNeeded()
        repeat(300) { if (!WebViewCache.hasCache(url)) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }

        val activity = Robolectric.buildActivity(WebBrowser::class.java, Intent(app, WebBrowser::class.java).putExtra("url", url)).setup().get()
        ShadowLooper.idleMainLooper()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val page = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, url)!!
        assertEquals("text/html", page.mimeType)
        assertTrue(page.data.reader().readText().contains("Community events"))
        server.stop()
    }
}
