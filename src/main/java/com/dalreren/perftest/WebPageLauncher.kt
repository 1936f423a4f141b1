package com.dalreren.perftest

import android.content.Context

/**
 * Opens a web page of the community (a legal page, a help page) in the in-app browser, under its
 * [title][openWebPage].
 */
object WebPageLauncher {

    fun openWebPage(context: Context, url: String?, title: String?) {
        if (url.isNullOrEmpty()) return
        RouteBuilder.build("web_browser/activity")
            .withString("url", url)
            .withString("independentTitle", title)
            .navigate(context)
    }
}
