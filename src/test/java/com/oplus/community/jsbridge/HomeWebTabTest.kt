package com.oplus.community.jsbridge

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.community.StartHarness
import com.oplus.community.circle.ui.fragment.HomeFragment
import com.oplus.community.jsbridge.bridge.ComBridge
import com.oplus.community.jsbridge.fragment.WebBrowserOpFragment
import com.oplus.community.profile.ProfileStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The home tab shows the server's web tab (the start points the web domain at the server, which serves
 * the page), whose page may hide the home toolbar through the bridge.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeWebTabTest {

    @Test
    fun theHomeWebTabShowsTheServersPageWhichHidesTheToolbar() {
        val server = StartHarness.startServer()
        val site = server.baseUrl.trimEnd('/')
        val main = ProfileStart.start(server, signedIn = false)
        val home = main.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val pager = home.requireView().findViewById<ViewPager2>(R.id.circle_view_pager)
        ProfileStart.waitFor { pager.adapter!!.itemCount >= 3 }
        pager.setCurrentItem(2, false)

        fun webView() = home.childFragmentManager.fragments.filterIsInstance<WebBrowserOpFragment>().singleOrNull()
            ?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it) }
        ProfileStart.waitFor { webView()?.lastLoadedUrl == "$site/web/events" }
        val webView = webView()!!
        assertEquals("$site/web/events", webView.lastLoadedUrl)
        // The server serves the page the tab loads.
        val page = URL(webView.lastLoadedUrl).openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        assertTrue(page.inputStream.reader().readText().contains("<title>Community events</title>"))
        // The page calls the bridge from its own thread, as a WebView does.
        val bridge = webView.getJavascriptInterface("HeytapNativeApi") as ComBridge
        thread { bridge.handleHomeSearchDisplayState("3", "{\"show\":true}") }.join()
        val toolbar = home.requireView().findViewById<View>(R.id.toolbar)
        // The toolbar fades out over the animation's time.
        ProfileStart.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); !toolbar.isShown }
        assertFalse(toolbar.isShown)
        server.stop()
    }
}
