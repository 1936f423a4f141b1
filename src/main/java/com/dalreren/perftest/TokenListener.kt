/*
 * Callback contract for lifecycle events and for each received token string.
 */
package com.dalreren.perftest

interface TokenListener {
    fun onStart()
    fun onStop()
    fun onPause()
    fun onResume()

    fun onToken(token: String)
    fun onDestroy()
}
