/*
 * Supplies the AccountService from AccountFactory and adds no flow tasks. A request for exactly
 * AccountService with an empty params array gets AccountFactory.create() cast to T. Any other
 * class, a null class, or any arguments get null.
 */
package a

import android.content.Context

import androidx.annotation.Keep

import com.dalreren.perftest.AccountFactory
import com.dalreren.perftest.AccountService
import com.dalreren.perftest.FlowDigraph
import com.dalreren.perftest.ServiceProvider

@Keep
class ServiceProvider__TheRouter__829152967 : ServiceProvider {
    override fun initFlowTask(context: Context, digraph: FlowDigraph) {
        registerFlowTasks(context, digraph)
    }
    override fun <T> interception(clazz: Class<T>?, vararg params: Any): T? {
        if (AccountService::class.java == clazz) {
            if (params.isEmpty()) {
                // Whether this returns a shared or a new object is up to AccountFactory, and
                // nothing here caches the result.
                return AccountFactory.create() as T
            }
        }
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
            // This module declares no flow tasks.
        }
    }
}
