package com.dalreren.perftest

/**
 * A generated route map; init registers its routes with [RouteRegistry].
 */
interface RouteMap {
    fun init()
}
