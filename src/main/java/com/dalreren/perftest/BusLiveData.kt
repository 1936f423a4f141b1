package com.dalreren.perftest

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * One channel of the live-data bus. [observe] also delivers the value already held;
 * [observeEvent] only the values posted after it was called.
 */
class BusLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    /**
     * Sets the value at once on the main thread, else posts it there.
     */
    fun post(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    fun postEvent(value: T) = post(value)

    fun observeEvent(owner: LifecycleOwner, observer: Observer<in T>) {
        val since = version
        observe(owner) { value ->
            if (version > since) observer.onChanged(value)
        }
    }
}
