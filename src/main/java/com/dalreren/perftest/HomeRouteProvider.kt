/*
 * Singleton RouteFactory that ignores both arguments and always returns the main/activity route
 * with key_tab_name set to home.
 */
package com.dalreren.perftest

import android.content.Context

object HomeRouteProvider : RouteFactory {
    override fun createRoute(context: Context, params: Map<String, String>): ActivityRouter {
        return RouteBuilder.build("main/activity")
            .withString("key_tab_name", "home")
    }
}
