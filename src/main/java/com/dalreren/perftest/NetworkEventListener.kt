/*
 * Defines connection-lifecycle callbacks for calls, connects, failures, releases, closes and
 * evictions, each with an empty default body, so a subclass overrides only the events it needs;
 * the companion hands out one shared listener that ignores everything.
 */
package com.dalreren.perftest

import java.io.IOException
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Route

abstract class NetworkEventListener {

    open fun onCallAcquired(connection: Connection, call: Call) {}

    open fun onConnectionAcquired(connection: Connection, route: Route, call: Call) {}

    open fun onConnectStart(route: Route, call: Call) {}

    open fun onConnectFailed(route: Route, call: Call, failure: IOException) {}

    open fun onConnectionReleased(connection: Connection, call: Call) {}

    open fun onConnectionClosed(connection: Connection) {}

    open fun onConnectionEvicted(connection: Connection) {}

    companion object {
        private val NoOpListener: NetworkEventListener = object : NetworkEventListener() {}

        /**
         * Returns the same no-op instance on every call, so callers get no events unless they
         * supply their own subclass.
         */
        fun getDefaultListener(): NetworkEventListener {
            return NoOpListener
        }
    }
}
