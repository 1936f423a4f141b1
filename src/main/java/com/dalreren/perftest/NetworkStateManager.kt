package com.dalreren.perftest

/**
 * The connectivity check the view models make before a load: [NetworkUtil]'s current state.
 */
object NetworkStateManager {

    fun isConnected(): Boolean = NetworkUtil.isConnected
}
