/*
 * Turns route parameters into a circle plaza route, or returns null when no numeric circle id is
 * given.
 */
package com.dalreren.perftest

import android.content.Context

object RouteParamsResolver : RouteFactory {

    override fun createRoute(context: Context, params: Map<String, String>): ActivityRouter? {
        // For example, {id=42, standalone=1} gives circle 42 with key_standalone set to true;
        // isBackClose on its own also sets it.
        val circleId = params["circleId"] ?: params["id"]
        val isBackClose = params["isBackClose"]?.toBoolean() ?: false
        val standaloneIndicator =
            params["standalone"]?.toLongOrNull() ?: -1L

        val resolvedCircleId = circleId?.toLongOrNull()

        if (resolvedCircleId != null) {
            return RouteBuilder.create("circle/plaza")
                .putLong("key_circle_id", resolvedCircleId)
                .putBoolean("key_standalone", isBackClose || standaloneIndicator > 0L)
        }

        return null
    }
}
