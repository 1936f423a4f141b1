/*
 * Wraps one event string as an Event, keeping the string private.
 */
package com.dalreren.perftest

class EventHolder(private val event: String) : Event
