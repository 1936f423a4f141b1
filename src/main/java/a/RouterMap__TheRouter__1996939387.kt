/*
 * Registers the single search/main route with RouteRegistry through registerRoutes, which runs
 * from either the RouteMap init or the static addRoute.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__1996939387 : RouteMap {
    override fun init() {
        registerRoutes()
    }
    companion object {
        const val TAG = "Created by jdoe, and KSP Version is 1.3.0."
        const val THEROUTER_APT_VERSION = "1.3.0"
        @JvmStatic
        fun addRoute() {
            registerRoutes()
        }
        /**
         * ROUTERMAP0 holds the same route as JSON, and its empty params object matches the
         * RouteItem built below without any addParams call.
         */
        const val ROUTERMAP0 = """[{"path":"search/main","className":"com.oplus.community.search.SearchActivity","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        fun registerRoutes() {
            RouteRegistry.addRouteItem(RouteItem("search/main", "com.oplus.community.search.SearchActivity", "", ""))
        }
    }
}
