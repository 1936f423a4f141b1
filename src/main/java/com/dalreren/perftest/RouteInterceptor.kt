package com.dalreren.perftest

import android.content.Context

/**
 * Interface for intercepting routes.
 */
fun interface RouteInterceptor {
    /**
     * @param context The active [Context].
     * @param router The [RouterData] of the route.
     */
    fun shouldIntercept(context: Context, router: RouterData): Boolean
}
