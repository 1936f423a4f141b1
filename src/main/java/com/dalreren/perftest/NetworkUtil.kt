/*
 * Tracks the app's default network through a ConnectivityManager callback and keeps the shared
 * fields lastState, connected and networkType current. Nothing is registered until
 * listenNetworkChange starts collecting with a scope. Until then the fields keep their start
 * values: networkType NONE, connected true and lastState null. Each status the callbackFlow emits
 * is passed on to every registered listener. If registration throws SecurityException, the flow
 * sends one snapshot taken from the active network instead.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.oplus.community.analytics.AnalyticsHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch

object NetworkUtil {

    /**
     * lazy defers the system-service lookup to first use, so AppComponent.instance must hold a
     * context by then.
     */
    private val connectivityManagerLazy = lazy { createConnectivityManager() }

    private val connectivityManager
        get() = connectivityManagerLazy.value

    private fun createConnectivityManager(): ConnectivityManager {
        return AppComponent.instance.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Both flags come from networkType, so both are false until a callback sets a transport.
     */
    val isWifi get() = networkType == NetworkType.WIFI
    val isCellular get() = networkType == NetworkType.CELLULAR

    /**
     * Reads connected, which starts as true, so this reports connected before any network event
     * arrives.
     */
    val isConnected get() = connected

    /**
     * The names some callers give [isConnected].
     */
    fun isNetworkAvailable(): Boolean = isConnected

    /**
     * The property getter already compiles to a JVM method named isConnected(), so this function
     * needs a different JVM name to avoid a signature clash.
     */
    @JvmName("isConnectedNow")
    fun isConnected(): Boolean = isConnected

    /**
     * Stays null until the first status is recorded; addListener replays it.
     */
    private var lastState: ConnectionStatus? = null

    var networkType = NetworkType.NONE
    private var connected = true

    class NetworkStateCallback(
        private val producer: ProducerScope<ConnectionStatus>
    ) : ConnectivityManager.NetworkCallback() {

        /**
         * trySend never suspends, and its result is ignored, so a closed channel drops the status
         * while the fields still update.
         */
        private fun updateState(state: ConnectionStatus, connected: Boolean) {
            producer.trySend(state)
            lastState = state
            this@NetworkUtil.connected = connected
        }

        /**
         * Only the transport is refreshed here; the status itself is emitted from
         * onCapabilitiesChanged. If capabilities are null, the old type is kept.
         */
        override fun onAvailable(network: Network) {
            try {
                val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return
                networkType = capabilities.getTransportType()
            } catch (e: SecurityException) {
                AnalyticsHelper.recordException(e)
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // Only NET_CAPABILITY_INTERNET decides the status: a Wi-Fi network without it emits
            // LOST and sets connected false, yet networkType still becomes WIFI.
            val hasInternetCapability =
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (hasInternetCapability) {
                updateState(ConnectionStatus.AVAILABLE, connected = true)
            } else {
                updateState(ConnectionStatus.LOST, connected = false)
            }
            networkType = networkCapabilities.getTransportType()
        }

        /**
         * Records the lost state through updateState and clears networkType.
         */
        override fun onLost(network: Network) {
            // 网络丢失时更新状态
            updateState(ConnectionStatus.LOST, connected = false)
            // This runs after updateState, so once the network is lost both isWifi and isCellular
            // read false.
            networkType = NetworkType.NONE
        }
    }

    private fun unregisterCallback(
        connectivityManager: ConnectivityManager,
        callback: NetworkStateCallback
    ) {
        try {
            connectivityManager.unregisterNetworkCallback(callback)
            Logger.d("NetworkStateManager", "unregisterNetworkCallback")
        } catch (e: SecurityException) {
            Logger.d("NetworkStateManager", "Failed to unregister network callback", e)
        }
    }

    /**
     * The flow is cold, so each collection registers its own callback and unregisters it when that
     * collection is cancelled.
     */
    private fun createNetworkState(): Flow<ConnectionStatus> = callbackFlow {
        val connectivityManager = this@NetworkUtil.connectivityManager
        val callback = NetworkStateCallback(producer = this)
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
            // awaitClose suspends until the collector cancels, which keeps the callback live and
            // then unregisters it.
            awaitClose { unregisterCallback(connectivityManager, callback) }
        } catch (e: SecurityException) {
            Logger.d("NetworkStateManager", "Failed to register network callback", e)
            AnalyticsHelper.recordException(e)

            // 降级：获取一次基本的网络状态
            try {
                val activeNetwork = connectivityManager.activeNetwork
                val capabilities = activeNetwork?.let {
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                }

                // Comparing with true also covers a null capabilities object (no active network),
                // which takes the LOST branch and leaves networkType unchanged.
                if (capabilities
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                ) {
                    trySend(ConnectionStatus.AVAILABLE)
                    lastState = ConnectionStatus.AVAILABLE
                    connected = true
                    networkType = capabilities.getTransportType()
                } else {
                    trySend(ConnectionStatus.LOST)
                    lastState = ConnectionStatus.LOST
                    connected = false
                }
            } catch (fallbackException: SecurityException) {
                Logger.d("NetworkStateManager", "Failed to get basic network state", fallbackException)
                AnalyticsHelper.recordException(fallbackException)
                trySend(ConnectionStatus.LOST)
                lastState = ConnectionStatus.LOST
                connected = false
            }

            // Keeps the flow open after the single snapshot; there is no callback to unregister.
            awaitClose { }
        }
    }

    /**
     * Copy-on-write lets addListener run while listenNetworkChange iterates over a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<NetworkStateListener>()

    /**
     * The last status is replayed before the listener is added, and its exception is only logged.
     * Adding the same listener twice makes it get each status twice.
     */
    fun addListener(callback: NetworkStateListener) {
        lastState?.let {
            try {
                callback.onStateChanged(it)
            } catch (e: Exception) {
                Logger.d("NetworkStateManager", null, e)
            }
        }
        listeners.add(callback)
    }

    /**
     * Each call starts another collection with its own callback. conflate keeps only the newest
     * status when listeners fall behind.
     */
    fun listenNetworkChange(scope: CoroutineScope) {
        scope.launch {
            createNetworkState().conflate().collectLatest { statue ->
                listeners.forEach {
                    // An exception from a listener is not caught here, so it ends this collection
                    // and reaches the scope.
                    it.onStateChanged(statue)
                }
            }
        }
    }
}
