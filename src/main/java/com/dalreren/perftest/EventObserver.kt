package com.dalreren.perftest

import androidx.lifecycle.Observer

/**
 * Observes one-shot values: [onEvent] runs once per value, and not for values already handled.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<OneShotEvent<T>?> {
    override fun onChanged(value: OneShotEvent<T>?) {
        value?.contentIfNotHandled?.let(onEvent)
    }
}

/** The name the circle screens give a one-shot value. */
typealias EventAny<T> = OneShotEvent<T>
