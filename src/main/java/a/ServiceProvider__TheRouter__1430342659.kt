/*
 * Supplies ObjectFactoryService instances on request and adds no flow tasks. interception answers
 * only an exact class match with no extra arguments. initFlowTask and the static addFlowTask both
 * reach registerFlowTasks, which leaves the context and digraph untouched.
 */
package a

import android.content.Context

import androidx.annotation.Keep

import com.dalreren.perftest.FlowDigraph
import com.dalreren.perftest.create
import com.dalreren.perftest.ObjectFactoryService
import com.dalreren.perftest.ServiceProvider

@Keep
class ServiceProvider__TheRouter__1430342659 : ServiceProvider {
    override fun initFlowTask(context: Context, digraph: FlowDigraph) {
        registerFlowTasks(context, digraph)
    }
    override fun <T> interception(clazz: Class<T>?, vararg params: Any): T? {
        // The check compares Class objects with equals. A subclass of ObjectFactoryService, a null
        // clazz, or any params given all fall through to null, and the cast to T is unchecked
        // because of type erasure.
        if (ObjectFactoryService::class.java == clazz) {
            if (params.isEmpty()) {
                return create() as T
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
