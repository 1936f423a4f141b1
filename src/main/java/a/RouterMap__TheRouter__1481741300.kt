/*
 * Registers eight circle-screen routes with RouteRegistry, each pairing a path such as
 * "circle/article" with the fully qualified name of the class it opens. The class implements
 * RouteMap, and both its init() and the static addRoute() run the same registerRoutes(), so the
 * routes can be added with or without an instance. ROUTERMAP0 holds the same eight routes as a
 * JSON array, with empty action, description and params for each.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__1481741300 : RouteMap {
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
        const val ROUTERMAP0 = """[{"path":"circle/allList","className":"com.oplus.community.circle.CircleAllListActivity","action":"","description":"","params":{}},{"path":"circle/article","className":"com.oplus.community.circle.ArticleActivity","action":"","description":"","params":{}},{"path":"circle/circleJoinedAllList","className":"com.oplus.community.circle.CircleJoinedAllListActivity","action":"","description":"","params":{}},{"path":"circle/comment","className":"com.oplus.community.circle.CommentDetailActivity","action":"","description":"","params":{}},{"path":"circle/commentPanel","className":"com.oplus.community.circle.ui.fragment.CommentPanelFragment","action":"","description":"","params":{}},{"path":"circle/create","className":"com.oplus.community.circle.CreateCircleActivity","action":"","description":"","params":{}},{"path":"circle/manage_members","className":"com.oplus.community.circle.ManageMembersActivity","action":"","description":"","params":{}},{"path":"circle/plaza","className":"com.oplus.community.circle.CirclePlazaActivity","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        /**
         * Keeps no record of an earlier run, so each call of init() or addRoute() adds all eight
         * items to RouteRegistry again, in the order ROUTERMAP0 lists them.
         */
        fun registerRoutes() {
            RouteRegistry.addRouteItem(RouteItem("circle/allList", "com.oplus.community.circle.CircleAllListActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("circle/article", "com.oplus.community.circle.ArticleActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("circle/circleJoinedAllList", "com.oplus.community.circle.CircleJoinedAllListActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("circle/comment", "com.oplus.community.circle.CommentDetailActivity", "", ""))
            // Unlike its neighbours, this path leads to a fragment class, so a route target is not
            // always an activity.
            RouteRegistry.addRouteItem(RouteItem("circle/commentPanel", "com.oplus.community.circle.ui.fragment.CommentPanelFragment", "", ""))
            RouteRegistry.addRouteItem(RouteItem("circle/create", "com.oplus.community.circle.CreateCircleActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("circle/manage_members", "com.oplus.community.circle.ManageMembersActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("circle/plaza", "com.oplus.community.circle.CirclePlazaActivity", "", ""))
        }
    }
}
