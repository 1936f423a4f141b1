package com.dalreren.perftest

import androidx.lifecycle.Observer

/**
 * Observes one-shot values: [onEvent] runs once per value, and not for values already handled.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event2<T>?> {
    override fun onChanged(value: Event2<T>?) {
        value?.contentIfNotHandled?.let(onEvent)
    }
}

/** The name the circle screens give a one-shot value. */
typealias EventAny<T> = Event2<T>
