/*
 * Registers three routes with RouteRegistry: a settings panel fragment, a circle selection panel
 * fragment and the article publishing activity. The settings fragment lives in a different package
 * from the other two, so this map gathers routes from more than one package. init and the static
 * addRoute both run registerRoutes.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__941228613 : RouteMap {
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
        const val ROUTERMAP0 = """[{"path":"SettingsPanelFragment","className":"com.dalreren.perftest.SettingsPanelFragment","action":"","description":"","params":{}},{"path":"CircleSelectListPanelFragment","className":"com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment","action":"","description":"","params":{}},{"path":"publish/article","className":"com.oplus.community.publisher.ui.activity.PublishArticleActivity","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        fun registerRoutes() {
            // The two fragment routes use class-style names with no slash as their paths, while
            // publish/article uses the slash form. Each path is passed exactly as written.
            RouteRegistry.addRouteItem(RouteItem("SettingsPanelFragment", "com.dalreren.perftest.SettingsPanelFragment", "", ""))
            RouteRegistry.addRouteItem(RouteItem("CircleSelectListPanelFragment", "com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment", "", ""))
            RouteRegistry.addRouteItem(RouteItem("publish/article", "com.oplus.community.publisher.ui.activity.PublishArticleActivity", "", ""))
        }
    }
}
