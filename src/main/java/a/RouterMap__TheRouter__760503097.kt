/*
 * Registers four routes for classes in the screens package, such as "splash/activity" and
 * "user/avatar", with RouteRegistry. RouteMap's init() and the static addRoute() both run
 * registerRoutes(), and ROUTERMAP0 repeats the four routes as JSON.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__760503097 : RouteMap {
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
        const val ROUTERMAP0 = """[{"path":"gallery/activity","className":"com.oplus.community.screens.GalleryActivity","action":"","description":"","params":{}},{"path":"site/selection","className":"com.oplus.community.screens.SiteSelectionActivity","action":"","description":"","params":{}},{"path":"splash/activity","className":"com.oplus.community.screens.SplashActivity","action":"","description":"","params":{}},{"path":"user/avatar","className":"com.oplus.community.screens.LargeAvatarActivity","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        /**
         * Each path here has its own first segment ("gallery", "site", "splash", "user") instead
         * of one shared prefix. Each call adds all four items again.
         */
        fun registerRoutes() {
            RouteRegistry.addRouteItem(RouteItem("gallery/activity", "com.oplus.community.screens.GalleryActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("site/selection", "com.oplus.community.screens.SiteSelectionActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("splash/activity", "com.oplus.community.screens.SplashActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("user/avatar", "com.oplus.community.screens.LargeAvatarActivity", "", ""))
        }
    }
}
