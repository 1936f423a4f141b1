package com.dalreren.perftest

/**
 * Rewrites a path before a navigation is built; registered with [RouteRegistry.register].
 */
abstract class RouteRewriter {
    /**
     * Returns the path to open instead of [path], or [path] itself.
     */
    abstract fun rewrite(path: String): String
}
