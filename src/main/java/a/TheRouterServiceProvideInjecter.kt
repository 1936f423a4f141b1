/*
 * Wires each route map and service provider listed here into the router in three separate passes.
 * addRoutes calls each map's static addRoute. addInterceptors registers a new instance of each
 * service provider with RouteBuilder. addFlowTasks passes one context and digraph to each
 * provider's static addFlowTask. Every call sits in its own try block, so one failing class only
 * prints a stack trace and the rest still run. The calls follow a fixed order, and no method here
 * reports whether anything failed.
 */
package a

import android.content.Context

import androidx.annotation.Keep

import com.dalreren.perftest.FlowDigraph
import com.dalreren.perftest.RouteBuilder

class TheRouterServiceProvideInjecter {
    companion object {
        @Keep
        @JvmField
        var asm: Boolean = true

        /**
         * Each provider gets the same context and digraph in turn, so any tasks one provider adds
         * are already in the digraph when the next runs.
         */
        @JvmStatic
        fun addFlowTasks(context: Context,digraph: FlowDigraph) {
            // Catching Throwable rather than Exception also absorbs errors such as
            // NoClassDefFoundError, so a provider class that cannot load is skipped instead of
            // stopping the later calls.
            try {
                a.ServiceProvider__TheRouter__1430342659.addFlowTask(context,digraph)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.ServiceProvider__TheRouter__670819659.addFlowTask(context,digraph)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.ServiceProvider__TheRouter__760503097.addFlowTask(context,digraph)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.ServiceProvider__TheRouter__829152967.addFlowTask(context,digraph)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * Route maps are added one after another into RouteRegistry through their static addRoute.
         * If two maps register the same path, the later call here is the one RouteRegistry
         * receives last.
         */
        @JvmStatic
        fun addRoutes() {
            try {
                a.RouterMap__TheRouter__1206220192.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__1469013038.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__1481741300.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__180887976.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__1917950905.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__1996939387.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__2043662509.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__2070450961.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__384445302.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__437246038.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__760503097.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__941228613.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                a.RouterMap__TheRouter__998424338.addRoute()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * Each provider is constructed here and handed to RouteBuilder, so its interception method
         * joins the interceptors RouteBuilder holds. The providers are added in the order of these
         * calls.
         */
        @JvmStatic
        fun addInterceptors() {
            try {
                RouteBuilder.getInstance().privateAddInterceptor(a.ServiceProvider__TheRouter__1430342659())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                RouteBuilder.getInstance().privateAddInterceptor(a.ServiceProvider__TheRouter__670819659())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                RouteBuilder.getInstance().privateAddInterceptor(a.ServiceProvider__TheRouter__760503097())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                RouteBuilder.getInstance().privateAddInterceptor(a.ServiceProvider__TheRouter__829152967())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
