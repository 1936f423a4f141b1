package com.dalreren.perftest

import android.content.Context

/**
 * 积分商城 URL 处理器.
 *
 * 处理 reward/pointsMall 路径.
 */
object PointsMallUrlHandler : UrlHandler {
    /**
     * params are ignored; every call routes to the same reward/pointsMall path.
     */
    override fun handle(context: Context, params: Map<String, String>): ActivityRouter {
        return route("reward/pointsMall")
    }
}
