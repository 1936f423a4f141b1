package com.dalreren.perftest

import android.content.Context

/**
 * 积分商城 URL 处理器.
 *
 * 处理 reward/pointsMall 路径.
 */
object PointsMallUrlHandler : RouteFactory {
    /**
     * params are ignored; every call routes to the same reward/pointsMall path.
     */
    override fun createRoute(context: Context, params: Map<String, String>): ActivityRouter {
        return RouteBuilder.route("reward/pointsMall")
    }
}
