package com.dalreren.perftest

import android.content.Context

/**
 * A generated provider: it registers its flow tasks and hands out the services it provides. The
 * repositories that hold a server service are providers with no tasks and no interceptions.
 */
interface ServiceProvider {
    fun initFlowTask(context: Context, digraph: FlowDigraph) {}

    /**
     * Returns an instance of [clazz] made with [params], or null when this provider has none.
     */
    fun <T> interception(clazz: Class<T>?, vararg params: Any): T? = null
}
