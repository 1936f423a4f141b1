package com.oplus.community.jsbridge.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.net.toUri
import com.dalreren.perftest.NetworkEnvironment
import com.dalreren.perftest.GlobalSetting
import com.dalreren.perftest.setFullScreen
import com.dalreren.perftest.setLightStatusBar

/**
 * The in-app browser's rules and settings: which pages it shows and which get the JS bridge, and
 * how its WebView is set up and torn down.
 */
object WebViewUtils {

    private val phoneNumber = Regex("^[+]?[0-9][0-9\\-\\s]{2,19}$")

    fun isAvailableScheme(url: String?): Boolean {
        val scheme = url?.toUri()?.scheme?.lowercase()
        return scheme == "http" || scheme == "https"
    }

    /**
     * Pages that get the community JS bridge: the community's own site, and any URL matching the
     * server's URL whitelist ([setting]).
     */
    fun isWhiteUrlForSpecial(url: String?, setting: GlobalSetting?): Boolean {
        if (!isAvailableScheme(url)) return false
        val host = url!!.toUri().host ?: return false
        val siteHost = NetworkEnvironment.HELPER.getMirrorUrl().toUri().host
        if (siteHost != null && (host == siteHost || host.endsWith(".$siteHost"))) return true
        return setting?.urlWhitelist?.any { it.matcher(url).matches() } == true
    }

    /**
     * Pages the browser shows without the bridge: those whose host matches the site's trusted
     * host patterns, and the bridge's own pages.
     */
    fun isWhiteUrlForNormal(url: String?, setting: GlobalSetting?): Boolean {
        if (isWhiteUrlForSpecial(url, setting)) return true
        if (!isAvailableScheme(url)) return false
        val host = url!!.toUri().host ?: return false
        return NetworkEnvironment.getSiteConfig().urlPatterns.any { it.pattern().isNotEmpty() && it.matcher(host).matches() }
    }

    fun isAvailablePhoneNumber(number: String?): Boolean = number != null && phoneNumber.matches(number)

    fun setLightStatusBar(activity: Activity, light: Boolean) = activity.setLightStatusBar(light)

    fun setFullScreen(activity: Activity, fullScreen: Boolean) = activity.setFullScreen(fullScreen)

    fun modifyStatusBar(activity: Activity, isLight: Boolean, isFullScreen: Boolean) {
        activity.setLightStatusBar(isLight)
        activity.setFullScreen(isFullScreen)
    }

    /**
     * Darkens the page when the app is in night mode.
     */
    @Suppress("DEPRECATION")
    fun setNightMode(context: Context, settings: WebSettings) {
        val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.isAlgorithmicDarkeningAllowed = night
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settings.forceDark = if (night) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
        }
    }

    /**
     * Settings for pages without the bridge: scripts and storage on, no file access.
     */
    fun setWebViewSettingsForNormal(webView: WebView, useWideViewPort: Boolean, loadWithOverviewMode: Boolean) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            this.useWideViewPort = useWideViewPort
            this.loadWithOverviewMode = loadWithOverviewMode
        }
    }

    /**
     * Settings for the bridge's pages: as for normal pages, with media playing without a tap.
     */
    fun setWebViewSettingsForSpecial(webView: WebView) {
        setWebViewSettingsForNormal(webView, useWideViewPort = true, loadWithOverviewMode = true)
        webView.settings.mediaPlaybackRequiresUserGesture = false
    }

    /**
     * Detaches [webView] from [container] and destroys it.
     */
    fun destroyWebView(container: ViewGroup?, webView: WebView?) {
        webView ?: return
        container?.removeView(webView)
        webView.stopLoading()
        webView.removeAllViews()
        webView.destroy()
    }
}
