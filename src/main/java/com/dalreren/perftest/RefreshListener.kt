package com.dalreren.perftest

/**
 * A page that reloads its content when asked (pull to refresh, retry).
 */
interface RefreshListener {
    fun onRefresh()
}
