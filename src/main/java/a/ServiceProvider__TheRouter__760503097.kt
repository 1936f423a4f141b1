/*
 * Provides no services through interception, which always returns null, but registers two image
 * actions by URI when flow tasks are set up. initFlowTask and the static addFlowTask both call
 * registerFlowTasks, which ignores its context and digraph and hands the actions to RouteBuilder
 * instead.
 */
package a

import android.content.Context

import androidx.annotation.Keep

import com.dalreren.perftest.CleanImagesAction
import com.dalreren.perftest.DownloadingImagesAction
import com.dalreren.perftest.FlowDigraph
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.ServiceProvider

@Keep
class ServiceProvider__TheRouter__760503097 : ServiceProvider {
    override fun initFlowTask(context: Context, digraph: FlowDigraph) {
        registerFlowTasks(context, digraph)
    }
    override fun <T> interception(clazz: Class<T>?, vararg params: Any): T? {
        // No service types are provided here; this block is never invoked.
        val emptyBlock: () -> Unit = {}
        return null
    }
    companion object {
        const val TAG = "Created by jdoe, and KSP Version is 1.3.0."
        const val THEROUTER_APT_VERSION = "1.3.0"
        @JvmStatic
        fun addFlowTask(context: Context, digraph: FlowDigraph) {
            registerFlowTasks(context, digraph)
        }
        const val FLOW_TASK_JSON = """{}"""

        fun registerFlowTasks(context: Context, digraph: FlowDigraph) {
            // Each call builds fresh action objects under the same two keys, so setting up flow
            // tasks twice registers them again.
            RouteBuilder.registerService("splash://action/clean_images", CleanImagesAction())
            RouteBuilder.registerService("splash://action/downloading_images", DownloadingImagesAction())
        }
    }
}
