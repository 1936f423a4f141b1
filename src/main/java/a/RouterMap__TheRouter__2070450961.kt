/*
 * Registers one route, app/upgrade, which points at an upgrade panel fragment; init and the static
 * addRoute both delegate to registerRoutes.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__2070450961 : RouteMap {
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
        const val ROUTERMAP0 = """[{"path":"app/upgrade","className":"com.oplus.community.appupgrade.ui.AppUpgradePanelFragment","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        fun registerRoutes() {
            // No params are added, which matches the empty params object in ROUTERMAP0. A new
            // parameter would need an addParams call before this add, as in the wallpaper map.
            RouteRegistry.addRouteItem(RouteItem("app/upgrade", "com.oplus.community.appupgrade.ui.AppUpgradePanelFragment", "", ""))
        }
    }
}
