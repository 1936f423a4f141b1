/*
 * Single-method callback through which a SessionEvent is delivered to a receiver.
 */
package com.dalreren.perftest

interface SessionEventListener {
    fun onSessionEvent(sessionEvent: SessionEvent)
}
