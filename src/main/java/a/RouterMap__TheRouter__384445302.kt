/*
 * Registers the social message and chat activity routes with RouteRegistry. Whichever of init or
 * the static addRoute is called, registerRoutes adds both items, message first, each with empty
 * third and fourth arguments.
 */
package a

import androidx.annotation.Keep

import com.dalreren.perftest.RouteMap
import com.dalreren.perftest.RouteRegistry
import com.therouter.router.RouteItem

@Keep
class RouterMap__TheRouter__384445302 : RouteMap {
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
         * The JSON in ROUTERMAP0 lists the same two entries, but registerRoutes builds its items
         * directly rather than parsing this string.
         */
        const val ROUTERMAP0 = """[{"path":"social/message","className":"com.oplus.community.social.activity.MessageActivity","action":"","description":"","params":{}},{"path":"social/chat","className":"com.oplus.community.social.activity.ChatActivity","action":"","description":"","params":{}}]"""

        const val COUNT = 1
        fun registerRoutes() {
            RouteRegistry.addRouteItem(RouteItem("social/message", "com.oplus.community.social.activity.MessageActivity", "", ""))
            RouteRegistry.addRouteItem(RouteItem("social/chat", "com.oplus.community.social.activity.ChatActivity", "", ""))
        }
    }
}
