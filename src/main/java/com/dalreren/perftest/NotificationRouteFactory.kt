/*
 * Ignores the context and params and always routes to main/activity, with the tab name set to
 * notification.
 */
package com.dalreren.perftest

import android.content.Context

object NotificationRouteFactory : RouteFactory {
    override fun createRoute(context: Context, params: Map<String, String>) =
        RouteBuilder.route("main/activity")
            .withString("key_tab_name", "notification")
}
