/*
 * Registers three web browser routes with RouteRegistry: two fragments and one activity.
 * registerRoutes holds the only logic, and the RouteMap init and the static addRoute both lead to
 * it. ROUTERMAP0 mirrors the same entries as JSON, but no method here reads it.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__180887976 : RouteMap {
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
        const val ROUTERMAP0 = """[{"path":"web_browser/main","className":"com.oplus.community.jsbridge.fragment.WebBrowserOpFragment","action":"","description":"","params":{}},{"path":"web_browser/agreement","className":"com.oplus.community.jsbridge.fragment.AgreementFragment","action":"","description":"","params":{}},{"path":"web_browser/activity","className":"com.oplus.community.jsbridge.WebBrowser","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        /**
         * Items are added in the same order as the JSON array, one RouteItem per path, with empty
         * third and fourth arguments and no params.
         */
        fun registerRoutes() {
            RouteRegistry.addRouteItem(RouteItem("web_browser/main", "com.oplus.community.jsbridge.fragment.WebBrowserOpFragment", "", ""))
            RouteRegistry.addRouteItem(RouteItem("web_browser/agreement", "com.oplus.community.jsbridge.fragment.AgreementFragment", "", ""))
            RouteRegistry.addRouteItem(RouteItem("web_browser/activity", "com.oplus.community.jsbridge.WebBrowser", "", ""))
        }
    }
}
