/*
 * Two cases against a local server that publishes web cache bundles in its operate area. The first
 * makes the network count as validated, loads the global settings, runs the app's web cache start
 * step and waits until the page is cached. It then checks that the browser's web view client
 * answers the page from the cache as HTML. The second runs the worker's update directly against
 * the published list and checks that emptying the list drops the cached page and that refilling it
 * keeps the page again.
 */
package com.oplus.community.webview

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.WebView
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.NetworkDefaults
import com.dalreren.perftest.Result
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.WebCacheInterceptor
import com.dalreren.perftest.WebCacheManager
import com.dalreren.perftest.WebViewCache
import com.dalreren.perftest.createCacheService
import com.dalreren.perftest.globalPresenter
import androidx.work.WorkManager
import com.oplus.community.App
import com.oplus.community.StartHarness
import com.oplus.community.jsbridge.R
import com.oplus.community.jsbridge.WebBrowser
import com.oplus.community.server.OperateArea
import com.oplus.community.webview.net.repository.WebViewCacheService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        // A capability set carrying NET_CAPABILITY_VALIDATED is attached to the active network,
        // which meets the wait for a validated network.
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        AppComponent.instance.globalPresenter.fetchGlobalSettings()
        // Polls up to 400 times, 50 ms apart, which is about 20 s, idling the main looper after
        // each sleep. If the settings never arrive, the loop simply ends and later checks fail.
        repeat(400) { if (AppComponent.instance.globalPresenter.getGlobalSetting() == null) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
        // The page address that one of the published bundles is expected to cover.
        val url = "https://forum.vendor.example/web/events"
        // The app's start step, once WorkManager is up (Robolectric starts no startup provider).
        WorkManager.getInstance(app)
        (app as App).initWebViewCacheIfNeeded()
        // Each of up to 300 tries sleeps 20 ms and moves the main looper's clock 100 ms forward,
        // so delayed work from the worker comes due.
        repeat(300) { if (!WebViewCache.hasCache(url)) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }

        // The browser receives the page address in its "url" extra.
        val activity = Robolectric.buildActivity(WebBrowser::class.java, Intent(app, WebBrowser::class.java).putExtra("url", url)).setup().get()
        ShadowLooper.idleMainLooper()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The string overload of shouldInterceptRequest is called directly, and the double bang
        // fails the case if the client returns no cached response.
        val page = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, url)!!
        assertEquals("text/html", page.mimeType)
        assertTrue(page.data.reader().readText().contains("Community events"))
        server.stop()
    }

    @Test
    fun aListEmptiedAndFilledAgainDropsTheCacheAndKeepsItAgain() {
        val server = StartHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        val url = "https://forum.vendor.example/web/events"
        WebCacheManager.setup(app)
        // The update the worker runs, with the list published at the global settings' address.
        val api = NetworkDefaults.createCacheService(WebViewCacheService::class.java)
        // Each call fetches the list from the global settings' cache path and runs the update
        // blocking; the cast throws if the fetch is not a Result.Success. The Boolean that the
        // update returns is asserted at every step.
        val update = { runBlocking { WebViewCache.doUpdateH5CacheFiles(api, (api.fetchCacheInfos(server.baseUrl + "operate/api/webview/v1/cache") as Result.Success).data) } }
        // The server's bundles are captured before they are removed, so the same entries can be
        // added back.
        val bundles = OperateArea.tables(server.store).items.filter { it.kind == "webCache" }
        assertTrue(update())
        assertTrue(WebViewCache.hasCache(url))

        // The server lists no bundle for a while: the kept pages are dropped, then kept again.
        OperateArea.tables(server.store).items.removeAll(bundles)
        // The update still reports success with an empty list, and the cached page is gone
        // afterwards.
        assertTrue(update())
        assertFalse(WebViewCache.hasCache(url))
        OperateArea.tables(server.store).items.addAll(bundles)
        assertTrue(update())
        // After the bundles are restored and the update runs again, the interceptor serves the
        // page once more.
        assertTrue(WebCacheInterceptor.interceptUrl(url)!!.data.reader().readText().contains("Community events"))
        server.stop()
    }
}
