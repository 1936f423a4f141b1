package com.dalreren.perftest

import com.therouter.router.RouteItem
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every route the generated maps register, keyed by path. A later map registering the same path
 * replaces the earlier entry.
 */
object RouteRegistry {
    private val routes = ConcurrentHashMap<String, RouteItem>()
    private val rewriters = CopyOnWriteArrayList<RouteRewriter>()

    @JvmStatic
    fun addRouteItem(item: RouteItem) {
        routes[item.path] = item
    }

    fun getRouteItem(path: String): RouteItem? = routes[path]

    fun register(rewriter: RouteRewriter) {
        rewriters.add(rewriter)
    }

    /**
     * Passes [path] through every registered rewriter in the order they were registered.
     */
    fun rewrite(path: String): String = rewriters.fold(path) { current, rewriter -> rewriter.rewrite(current) }
}
