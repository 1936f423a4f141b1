package com.dalreren.perftest

import android.app.Activity
import android.net.Uri

/**
 * Opens a link in the in-app browser, with or without its title bar and its own toolbar.
 */
object BrowserLauncher {

    fun openUrl(activity: Activity, uri: Uri, showTitle: Boolean, hideToolbar: Boolean) {
        RouteBuilder.build("web_browser/activity")
            .withString("url", uri.toString())
            .withBoolean("showTitle", showTitle)
            .withBoolean("hasHideToolbar", hideToolbar)
            .navigate(activity)
    }
}
