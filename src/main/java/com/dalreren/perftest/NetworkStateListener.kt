package com.dalreren.perftest

/**
 * Told by [NetworkUtil] when the device's connection comes or goes.
 */
fun interface NetworkStateListener {
    fun onStateChanged(state: ConnectionStatus)
}
