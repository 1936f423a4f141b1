package com.dalreren.perftest

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the links of service icons and banners: community links in the app, web links in the
 * in-app browser, other links in the app that handles them.
 */
object UriRouter {

    /**
     * True when [uri] was a community link and its screen opened.
     */
    fun canOpen(context: Context, uri: Uri?): Boolean = LinkNavigator.openCommunityUri(context, uri)

    /**
     * True when [uri] matches one of the patterns the environment blocks, while [enabled].
     */
    fun isBlocked(uri: Uri?, enabled: Boolean): Boolean {
        if (!enabled || uri == null) return false
        val link = uri.toString()
        return NetworkEnvironment.HELPER.getActiveEnvironment().blockedPatterns.any { it.matcher(link).matches() }
    }

    /**
     * Opens [uri] in the app that handles it; false when none does.
     */
    fun tryOpenApp(context: Context, uri: Uri): Boolean {
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    fun openWeb(context: Context, uri: Uri) {
        LinkNavigator.openWebUri(context, uri)
    }

    fun open(context: Context, uri: Uri) {
        LinkNavigator.openUri(context, uri)
    }
}
