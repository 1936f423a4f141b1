/*
 * Declares setting a value of type T and observing it either forever or bound to a lifecycle
 * owner.
 */
package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface LiveDataWrapper<T> {

    fun setValue(value: T)

    fun observeForever(observer: Observer<T>)

    fun observe(owner: LifecycleOwner, observer: Observer<T>)
}
