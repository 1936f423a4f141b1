/*
 * Resolves the profile edit route to one fixed path, whatever context and parameters are passed.
 */
package com.dalreren.perftest

import android.content.Context

object ProfileEditRoute : RouteFactory {
    override fun createRoute(context: Context, params: Map<String, String>): ActivityRouter {
        return RouteBuilder.build("profile/edit")
    }
}
