/*
 * Registers a route rewriter at app startup through androidx.startup, with no initializer
 * dependencies. The rewriter turns "splash/activity" into "main/activity" when SplashManager
 * reports no splash image, and returns any other path, or the splash path when an image exists,
 * unchanged.
 */
package com.oplus.community.screens

import android.content.Context
import androidx.startup.Initializer
import com.dalreren.perftest.RouteRegistry
import com.dalreren.perftest.RouteRewriter
import com.dalreren.perftest.SplashManager

class SplashInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        RouteRegistry.register(SplashRouteRewriter())
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()

    internal class SplashRouteRewriter : RouteRewriter() {
        override fun rewrite(path: String): String {
            return if ("splash/activity" == path && !SplashManager.hasSplashImage()) {
                "main/activity"
            } else {
                path
            }
        }
    }
}
