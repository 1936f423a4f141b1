/*
 * Registers three wallpaper screen routes with RouteRegistry, and one of them carries a needLogin
 * parameter. The instance init from RouteMap and the static addRoute both end in registerRoutes.
 * registerRoutes builds each RouteItem from a path, a class name and two empty strings, then adds
 * it, so each call adds the items again.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__1206220192 : RouteMap {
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
         * ROUTERMAP0 repeats the same routes as JSON, but registerRoutes never reads it, so a
         * changed path or class must be edited in both places.
         */
        const val ROUTERMAP0 = """[{"path":"wallpaper/result","className":"com.oplus.community.wallpaper.WallpaperResultActivity","action":"","description":"","params":{}},{"path":"wallpaper/home","className":"com.oplus.community.wallpaper.WallpaperHomeActivity","action":"","description":"","params":{"needLogin":"true"}},{"path":"wallpaper/design","className":"com.oplus.community.wallpaper.WallpaperDesignActivity","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        fun registerRoutes() {
            RouteRegistry.addRouteItem(RouteItem("wallpaper/result", "com.oplus.community.wallpaper.WallpaperResultActivity", "", ""))
            val item = RouteItem("wallpaper/home", "com.oplus.community.wallpaper.WallpaperHomeActivity", "", "")
            // needLogin is set before the item is added, so RouteRegistry receives an item that
            // already holds the string value "true".
            item.addParams("needLogin", "true")
            RouteRegistry.addRouteItem(item)
            RouteRegistry.addRouteItem(RouteItem("wallpaper/design", "com.oplus.community.wallpaper.WallpaperDesignActivity", "", ""))
        }
    }
}
