/*
 * Registers five reward routes with RouteRegistry: the medal screens, the points mall and a
 * check-in fragment. Both RouteMap.init() and the static addRoute() run registerRoutes(), and
 * ROUTERMAP0 holds the same five routes as JSON.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

/**
 * Keeps the class and its name through code shrinking.
 */
@Keep
class RouterMap__TheRouter__2043662509 : RouteMap {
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
        const val ROUTERMAP0 = """[{"path":"CheckInFragment","className":"com.oplus.reward.ui.checkin.CheckInFragment","action":"","description":"","params":{}},{"path":"reward/medalDetails","className":"com.oplus.reward.ui.medal.MedalDetailsActivity","action":"","description":"","params":{}},{"path":"reward/medalList","className":"com.oplus.reward.ui.medal.MedalListActivity","action":"","description":"","params":{}},{"path":"reward/medalSubList","className":"com.oplus.reward.ui.medal.MedalSubListActivity","action":"","description":"","params":{}},{"path":"reward/pointsMall","className":"com.oplus.reward.ui.PointsMallActivity","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        /**
         * Adds the five items in ROUTERMAP0's order, and every call adds them all again.
         */
        fun registerRoutes() {
            // This path is the bare text "CheckInFragment", with no "reward/" prefix, so a lookup
            // has to use exactly that string.
            RouteRegistry.addRouteItem(RouteItem("CheckInFragment", "com.oplus.reward.ui.checkin.CheckInFragment", "", ""))
            RouteRegistry.addRouteItem(RouteItem("reward/medalDetails", "com.oplus.reward.ui.medal.MedalDetailsActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("reward/medalList", "com.oplus.reward.ui.medal.MedalListActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("reward/medalSubList", "com.oplus.reward.ui.medal.MedalSubListActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("reward/pointsMall", "com.oplus.reward.ui.PointsMallActivity", "", ""))
        }
    }
}
