/*
 * Supplies three services on request: an analytics backend from AnalyticsFactory, a push service
 * and a startup task. interception tests the requested class against each in turn and returns the
 * first match, or null. Flow task registration is empty, so initFlowTask and addFlowTask change
 * nothing in the digraph.
 */
package a

import android.content.Context

import androidx.annotation.Keep

import com.dalreren.perftest.FlowDigraph
import com.dalreren.perftest.ServiceProvider
import com.oplus.community.analytics.AnalyticsBackend
import com.dalreren.perftest.AnalyticsFactory
import com.dalreren.perftest.FirebasePushService
import com.dalreren.perftest.PushService
import com.dalreren.perftest.AppStartupTask
import com.dalreren.perftest.StartupTask

@Keep
class ServiceProvider__TheRouter__670819659 : ServiceProvider {
    override fun initFlowTask(context: Context, digraph: FlowDigraph) {
        registerFlowTasks(context, digraph)
    }
    override fun <T> interception(clazz: Class<T>?, vararg params: Any): T? {
        if (AnalyticsBackend::class.java == clazz) {
            if (params.isEmpty()) {
                return AnalyticsFactory.create() as T
            }
        }
        // Each branch requires an exact class match and no params. For example,
        // interception(PushService::class.java) returns a newly built FirebasePushService, while
        // the same call with one extra argument returns null.
        if (PushService::class.java == clazz && params.isEmpty()) {
            return FirebasePushService() as T
        }
        if (StartupTask::class.java == clazz && params.isEmpty()) {
            return AppStartupTask() as T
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
