package com.dalreren.perftest

import android.content.Context

/**
 * Turns the query parameters of a community link into the navigation it opens; null when the
 * parameters name nothing to open.
 */
interface RouteFactory {
    fun createRoute(context: Context, params: Map<String, String>): ActivityRouter?
}
