/*
 * Registers three topic routes with RouteRegistry: a search panel fragment and two activities.
 * Both the RouteMap init and the static addRoute run registerRoutes, which adds one RouteItem per
 * path with empty third and fourth arguments and no params.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__1469013038 : RouteMap {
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
        const val ROUTERMAP0 = """[{"path":"TopicSearchPanelFragment","className":"com.oplus.community.topic.ui.fragment.TopicSearchPanelFragment","action":"","description":"","params":{}},{"path":"topic/list","className":"com.oplus.community.topic.ui.TopicListActivity","action":"","description":"","params":{}},{"path":"topic/detail","className":"com.oplus.community.topic.ui.TopicDetailActivity","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        fun registerRoutes() {
            RouteRegistry.addRouteItem(RouteItem("TopicSearchPanelFragment", "com.oplus.community.topic.ui.fragment.TopicSearchPanelFragment", "", ""))
            RouteRegistry.addRouteItem(RouteItem("topic/list", "com.oplus.community.topic.ui.TopicListActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("topic/detail", "com.oplus.community.topic.ui.TopicDetailActivity", "", ""))
        }
    }
}
