/*
 * Describes one pending navigation and carries it out. The constructor splits off the query,
 * passes the bare path through RouteRegistry.rewrite and copies the query parameters into the
 * extras; callers then add extras and flags through with and its aliases. navigate gives the
 * registered actions the first chance to handle the path, then looks up the route item, checks
 * login and starts the mapped activity. createFragment instead instantiates the mapped fragment.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * One navigation built by [RouteBuilder]: the path, the extras and intent flags. A path with a
 * query (`circle/article?articleId=1`) adds its parameters as string extras; the registered
 * [RouteRewriter]s may replace the path.
 */
class ActivityRouter(url: String) {
    val path: String
    val bundle = Bundle()
    private var flags = 0

    init {
        val query = url.indexOf('?')
        // Only the part before '?' is rewritten; for circle/article?articleId=1 the rewriter sees
        // circle/article.
        path = RouteRegistry.rewrite(if (query < 0) url else url.substring(0, query))
        if (query >= 0) {
            val uri = Uri.parse(url)
            // Values arrive decoded, and a repeated name keeps its first value: ?id=1&id=2 stores
            // id as "1".
            uri.queryParameterNames.forEach { bundle.putString(it, uri.getQueryParameter(it)) }
        }
    }

    fun extras(): Bundle = bundle

    /**
     * The property's getter already takes the JVM name getBundle, so this function returns the
     * same live Bundle under a different JVM name.
     */
    @JvmName("extrasBundle")
    fun getBundle(): Bundle = bundle

    /**
     * Puts [value] under the extra type its class calls for; null removes the key.
     */
    fun with(key: String, value: Any?): ActivityRouter = apply {
        // Branch order matters: a Bundle is also Parcelable, and a String or boxed number is also
        // Serializable, so the specific puts have to be tested first.
        when (value) {
            null -> bundle.remove(key)
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> bundle.putString(key, value.toString())
        }
    }

    fun put(key: String, value: Any?) = with(key, value)

    fun withValue(key: String, value: Any?) = with(key, value)

    fun withParam(key: String, value: Any?) = with(key, value)

    fun withExtra(key: String, value: Any?) = with(key, value)

    fun withString(key: String, value: String?) = with(key, value)

    fun putString(key: String, value: String?) = with(key, value)

    fun withInt(key: String, value: Int) = with(key, value)

    fun withLong(key: String, value: Long) = with(key, value)

    fun putLong(key: String, value: Long) = with(key, value)

    fun withBoolean(key: String, value: Boolean) = with(key, value)

    fun putBoolean(key: String, value: Boolean) = with(key, value)

    /**
     * Stores a boolean extra; unlike addFlags, it leaves the intent flags alone.
     */
    fun withFlag(key: String, value: Boolean) = with(key, value)

    fun withParcelable(key: String, value: Parcelable?) = with(key, value)

    fun putParcelable(key: String, value: Parcelable?) = with(key, value)

    fun addFlags(flags: Int): ActivityRouter = apply { this.flags = this.flags or flags }

    fun flags(flags: Int) = addFlags(flags)

    /**
     * Runs the actions registered for the path, or opens the activity it maps to. A route marked
     * needLogin first goes through [RouteBuilder.loginInterceptor].
     */
    fun navigate(context: Context? = null, requestCode: Int = -1) {
        val ctx = context ?: AppComponent.instance.context
        RouteBuilder.actionsFor(path)?.let { actions ->
            for (action in actions) {
                // Each action sees the live extras, and onReset runs whether or not the action
                // handled the navigation, before the early return.
                action.arguments = bundle
                val handled = action.shouldInterceptNavigation(ctx, this)
                action.onReset()
                if (handled) return
            }
        }
        val item = RouteRegistry.getRouteItem(path)
        if (item == null) {
            Logger.logError("RouteBuilder", "no route for $path")
            return
        }
        // Login is checked only when the route's params hold the string "true"; with no
        // interceptor set, navigation goes on.
        if (item.params["needLogin"] == "true" &&
            RouteBuilder.loginInterceptor?.invoke(ctx, this) == true
        ) {
            return
        }
        val target = Class.forName(item.className)
        if (!Activity::class.java.isAssignableFrom(target)) {
            Logger.logError("RouteBuilder", "$path is not an activity: ${item.className}")
            return
        }
        val intent = Intent(ctx, target).putExtras(bundle).addFlags(flags)
        // Route params only fill keys the caller left empty: with("from", "feed") beats a route
        // param from=home, while needLogin="true" is still added as a string extra.
        item.params.forEach { (key, value) -> if (!intent.hasExtra(key)) intent.putExtra(key, value) }
        // A result is requested only from an Activity with a non-negative code. Any other context
        // gets FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is started from
        // outside an activity.
        if (ctx is Activity && requestCode >= 0) {
            ctx.startActivityForResult(intent, requestCode)
        } else {
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    fun navigate(fragment: Fragment, requestCode: Int = -1) = navigate(fragment.requireActivity(), requestCode)

    fun navigateForResult(context: Context, requestCode: Int) = navigate(context, requestCode)

    fun start(context: Context? = null) = navigate(context)

    fun open(context: Context? = null) = navigate(context)

    fun dispatch(context: Context? = null) = navigate(context)

    fun navigation(context: Context?) = navigate(context)

    /**
     * The fragment the path maps to, made with these extras as its arguments; null when the path
     * maps to none.
     */
    fun createFragment(): Fragment? {
        val item = RouteRegistry.getRouteItem(path) ?: return null
        val target = Class.forName(item.className)
        if (!Fragment::class.java.isAssignableFrom(target)) return null
        return (target.getDeclaredConstructor().newInstance() as Fragment).also {
            // The fragment class needs a no-argument constructor. It gets a copy of the extras, so
            // later with calls on this router do not reach it.
            it.arguments = Bundle(bundle)
        }
    }

    fun getFragment(): Fragment? = createFragment()

    fun navigation(): Fragment? = createFragment()

    /**
     * The cast is unchecked, so a wrong T surfaces only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> build(): T? = createFragment() as T?

    companion object {
        fun build(path: String) = RouteBuilder.build(path)

        fun forPath(path: String) = RouteBuilder.build(path)

        fun navigate(router: ActivityRouter, context: Context?) = router.navigate(context)

        fun open(router: ActivityRouter, context: Context?) = router.navigate(context)
    }
}
