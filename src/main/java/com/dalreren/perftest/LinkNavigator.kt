package com.dalreren.perftest

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens links. A community link (the app's own schemes, or http(s) on the community host) names
 * a route by its path, `vendorforum://forum.vendor.example/circle/article?threadId=7`; its query
 * becomes the route's extras, or a [RouteFactory] builds the route from it. Other web links open
 * in the in-app browser, any other link in the app that handles it.
 */
object LinkNavigator {
    private val communitySchemes = setOf("opluscommunity", "oneplusbbsapp", "vendorforum", "http", "https")

    private val factories: Map<String, RouteFactory> = mapOf(
        "circle/article" to CircleRouteFactory,
        "circle/plaza" to RouteParamsResolver,
        "circle/manage_members" to ManageMembersUrlHandler,
        "home" to HomeRouteProvider,
        "notification" to NotificationRouteFactory,
        "profile/edit" to ProfileEditRoute,
        "reward/pointsMall" to PointsMallUrlHandler
    )

    fun openLink(activity: Activity, link: String): Boolean = openUri(activity, Uri.parse(link))

    fun open(context: Context, link: String): Boolean = openUri(context, Uri.parse(link))

    fun navigate(context: Context, link: String): Boolean = open(context, link)

    fun openUrl(context: Context, url: String?): Boolean = url != null && openUri(context, Uri.parse(url))

    /**
     * Whether [uri] is a link the app opens from the server's content: one of the community's
     * schemes. A refused link is logged unless [quiet].
     */
    fun isSafeUrl(uri: Uri, quiet: Boolean = false): Boolean {
        val safe = uri.scheme?.lowercase() in communitySchemes
        if (!safe && !quiet) Logger.logError("LinkNavigator", "refused link $uri", null)
        return safe
    }

    /**
     * The notifications list's name for [open]: a thread's (or comment's) link.
     */
    fun openThread(context: Context, link: String): Boolean = open(context, link)

    /**
     * Returns false when nothing could be opened for [uri].
     */
    fun openUri(context: Context, uri: Uri?): Boolean {
        uri ?: return false
        val scheme = uri.scheme?.lowercase() ?: return false
        if (openCommunityUri(context, uri)) return true
        if (scheme == "http" || scheme == "https") {
            return openWebUri(context, uri)
        }
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            true
        } catch (e: ActivityNotFoundException) {
            Logger.logError("LinkNavigator", "no app opens $uri", e)
            false
        }
    }

    /**
     * Opens [uri] when it is a community link naming a screen; false for any other link.
     */
    fun openCommunityUri(context: Context, uri: Uri?): Boolean {
        uri ?: return false
        if (uri.scheme?.lowercase() !in communitySchemes || uri.host != communityHost()) return false
        val route = routeOf(context, uri) ?: return false
        route.navigate(context)
        return true
    }

    /**
     * Opens [uri] in the in-app browser.
     */
    fun openWebUri(context: Context, uri: Uri?): Boolean {
        uri ?: return false
        RouteBuilder.build("web_browser/activity")
            .withString("url", uri.toString())
            .navigate(context)
        return true
    }

    private fun routeOf(context: Context, uri: Uri): ActivityRouter? {
        val path = uri.path.orEmpty().trim('/')
        val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
        factories[path]?.let { return it.createRoute(context, params) }
        if (RouteRegistry.getRouteItem(path) == null) return null
        return RouteBuilder.build(path).apply { params.forEach { (key, value) -> withString(key, value) } }
    }

    private fun communityHost(): String? = Uri.parse(NetworkEnvironment.HELPER.getMirrorUrl()).host
}

/**
 * The name the notifications list gives [LinkNavigator].
 */
typealias ArticleNavigator = LinkNavigator

/** The name the explore feed gives the link opener. */
typealias UrlUtils = LinkNavigator

/**
 * [LinkNavigator] under the name the article and official group pages use.
 */
typealias WebNavigator = LinkNavigator
