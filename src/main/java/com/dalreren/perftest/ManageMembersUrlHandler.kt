package com.dalreren.perftest

import android.content.Context

object ManageMembersUrlHandler : UrlHandler {
    override fun resolve(context: Context, params: Map<String, String>): RouteBuilder? {
        // A missing or non-numeric circleId yields null instead of a route.
        return params["circleId"]?.toLongOrNull()?.let {
            Router.build("circle/manage_members")
                .withLong("key_circle_id", it)
        }
    }

}
