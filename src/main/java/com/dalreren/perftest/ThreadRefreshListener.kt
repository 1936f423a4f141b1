/*
 * A single no-argument refresh callback.
 */
package com.dalreren.perftest

interface ThreadRefreshListener {
    fun onRefresh();
}
