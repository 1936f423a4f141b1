/*
 * Registers the main activity and launcher activity routes with RouteRegistry. registerRoutes adds
 * main/activity before launch/launcherPage and runs whenever init or the static addRoute is
 * called, with no guard against repeats.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__998424338 : RouteMap {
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
         * ROUTERMAP0 repeats both entries as JSON with empty params, so it and registerRoutes must
         * be kept in step by hand.
         */
        const val ROUTERMAP0 = """[{"path":"main/activity","className":"com.oplus.community.activity.MainActivity","action":"","description":"","params":{}},{"path":"launch/launcherPage","className":"com.oplus.community.activity.LauncherActivity","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        fun registerRoutes() {
            RouteRegistry.addRouteItem(RouteItem("main/activity", "com.oplus.community.activity.MainActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("launch/launcherPage", "com.oplus.community.activity.LauncherActivity", "", ""))
        }
    }
}
