package com.dalreren.perftest

import android.content.Context
import android.net.Uri

/**
 * Takes the links of a page in the in-app browser that name one of the app's own screens (the
 * app's schemes, or the community site's paths that are routes) and opens those screens instead.
 */
object UrlInterceptor {

    /**
     * True when [uri] was opened in the app. Redirects ([isRedirect]) stay in the page, and so
     * does everything while the page runs with local settings ([hasLocalSettings], before the
     * user has agreed to the app's terms).
     */
    fun handleUrl(context: Context, uri: Uri, hasLocalSettings: Boolean, isRedirect: () -> Boolean): Boolean {
        if (hasLocalSettings || isRedirect()) return false
        return LinkNavigator.openCommunityUri(context, uri)
    }
}
