/*
 * Implements Event by holding an event name privately.
 */
package com.dalreren.perftest

class EventWrapper2(event: String) : Event {
    private val eventName = event
}
