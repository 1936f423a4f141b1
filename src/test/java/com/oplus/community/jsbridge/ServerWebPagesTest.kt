/*
 * Checks, while signed in, that two entry points open the in-app browser on pages the server
 * serves: Explore's Check in tile, and Settings > About > Deactivate account. For each, the intent
 * that was started becomes a WebBrowser, and page() fetches over HTTP the URL its web view last
 * loaded to read the served HTML. findText searches the feed's view tree depth first for a
 * TextView with exact text, so the tile can be clicked through the label's parent.
 */
package com.oplus.community.jsbridge

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.ExploreFragment
import com.oplus.community.StartHarness
import com.oplus.community.profile.ProfileStart
import com.oplus.community.profile.ui.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowApplicationPackageManager
import java.net.HttpURLConnection
import java.net.URL

/**
 * The pages the app opens in its browser at the web domain the start points at the server (O6, AC4),
 * signed in: Explore's Check in tile and Settings > About > Deactivate account load pages the server
 * serves; the deactivation page asks the app to verify the account through the bridge.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ServerWebPagesTest {

    @Test
    fun theCheckInTileAndDeactivateAccountLoadTheServersPages() {
        ProfileStart.onPhoneWithAccountApp()
        // Installs the user centre package again with version code 900000, which
        // onPhoneWithAccountApp leaves unset.
        ShadowApplicationPackageManager().installPackage(PackageInfo().apply {
            packageName = "com.heytap.usercenter"
            longVersionCode = 900000
            applicationInfo = ApplicationInfo().apply { packageName = "com.heytap.usercenter" }
        })
        val server = StartHarness.startServer()
        try {
            val main = ProfileStart.start(server, signedIn = true)
            ProfileStart.waitFor { ProfileStart.fragments(main).any { it is ExploreFragment && it.view != null } }
            val feed = ProfileStart.fragments(main).first { it is ExploreFragment }.requireView().findViewById<RecyclerView>(com.oplus.community.circle.R.id.list)
            // The feed fills in asynchronously, so this waits up to 20 s for the tile's label to
            // appear.
            ProfileStart.waitFor { findText(feed, "Check in") != null }
            (findText(feed, "Check in")!!.parent as View).performClick()
            // Builds the browser from the intent the tile click started and checks the served HTML
            // by its title.
            assertTrue(page(Robolectric.buildActivity(WebBrowser::class.java, ProfileStart.nextStarted(main)).setup().get())
                .contains("<title>Check in</title>"))

            val settings = ProfileStart.openSettings(main)
            ProfileStart.settingsFragment(settings).findPreference<Preference>("about")!!.performClick()
            val about = Robolectric.buildActivity(AboutActivity::class.java, ProfileStart.nextStarted(settings)).setup().get()
            about.findViewById<View>(com.oplus.community.profile.R.id.deactivateView).performClick()
            val deactivate = page(Robolectric.buildActivity(WebBrowser::class.java, ProfileStart.nextStarted(about)).setup().get())
            // The deactivation page must carry its title and calls to both bridge methods; the
            // whole page serves as the failure message.
            assertTrue(deactivate, listOf("<title>Deactivate account</title>", "HeytapNativeApi.isSupportVerifyAccount(", "HeytapNativeApi.verifyAccount(")
                .all { it in deactivate })
        } finally {
            server.stop()
        }
    }

    /** The page the browser's web view loads, as the server answers it (200). */
    private fun page(browser: WebBrowser): String {
        // If the web view loaded nothing, lastLoadedUrl is null and the URL constructor below
        // throws.
        val url = shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        val connection = URL(url).openConnection() as HttpURLConnection
        // The URL is the failure message, so a non-200 answer names the page that gave it.
        assertEquals(url, 200, connection.responseCode)
        return connection.inputStream.reader().readText()
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly. Other leaf views and empty groups yield null.
     */
    private fun findText(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text?.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
