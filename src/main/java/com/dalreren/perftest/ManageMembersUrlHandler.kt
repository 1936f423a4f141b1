/*
 * Builds a manage-members route from route params. It returns null when circleId is missing or
 * does not parse as a long, for example "12a".
 */
package com.dalreren.perftest

import android.content.Context

object ManageMembersUrlHandler : RouteFactory {
    override fun createRoute(context: Context, params: Map<String, String>): ActivityRouter? {
        return params["circleId"]?.toLongOrNull()?.let {
            RouteBuilder.build("circle/manage_members")
                .withLong("key_circle_id", it)
        }
    }

}
