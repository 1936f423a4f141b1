package com.therouter.router

/**
 * Stand-in for TheRouter's RouteItem (cn.therouter:router, not served by Maven Central): one entry
 * of a generated route map, a path with the class it opens and the params fixed for it.
 */
class RouteItem(
    val path: String,
    val className: String,
    val action: String,
    val description: String
) {
    val params = HashMap<String, String>()

    fun addParams(key: String, value: String) {
        params[key] = value
    }
}
