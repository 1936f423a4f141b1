/*
 * Registers six profile routes with RouteRegistry, pairing each path with the fully qualified
 * class name it opens. RouteMap's init() and the static addRoute() both end in registerRoutes(),
 * and ROUTERMAP0 lists the same six routes as JSON in the same order.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__1917950905 : RouteMap {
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
         * The JSON copy of registerRoutes; edit both together.
         */
        const val ROUTERMAP0 = """[{"path":"profile/edit","className":"com.oplus.community.profile.ui.EditProfileActivity","action":"","description":"","params":{}},{"path":"profile/openSource","className":"com.oplus.community.profile.ui.OpenSourceActivity","action":"","description":"","params":{}},{"path":"profile/settings","className":"com.oplus.community.profile.ui.SettingsActivity","action":"","description":"","params":{}},{"path":"profile/siteList","className":"com.oplus.community.profile.ui.SiteListActivity","action":"","description":"","params":{}},{"path":"profile/user","className":"com.oplus.community.profile.ui.UserProfileActivity","action":"","description":"","params":{}},{"path":"debug/settings","className":"com.oplus.community.profile.ui.DebugSettingsActivity","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        /**
         * Adds the six items in ROUTERMAP0's order. Nothing records an earlier run, so calling
         * both init() and addRoute() adds every item twice.
         */
        fun registerRoutes() {
            RouteRegistry.addRouteItem(RouteItem("profile/edit", "com.oplus.community.profile.ui.EditProfileActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("profile/openSource", "com.oplus.community.profile.ui.OpenSourceActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("profile/settings", "com.oplus.community.profile.ui.SettingsActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("profile/siteList", "com.oplus.community.profile.ui.SiteListActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("profile/user", "com.oplus.community.profile.ui.UserProfileActivity", "", ""))
            // This is the only path outside the "profile/" prefix, though its class is in the same
            // profile UI package as the other five.
            RouteRegistry.addRouteItem(RouteItem("debug/settings", "com.oplus.community.profile.ui.DebugSettingsActivity", "", ""))
        }
    }
}
