package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/**
 * The permission requests of one activity: whether the user accepted the statement that explains
 * why a permission is asked. An observer hears each acceptance made after it started observing.
 */
class PermissionViewModel : ViewModel() {
    private var acceptances = 0

    private val statementAccepted = object : MutableLiveData<Unit>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in Unit>) {
            var seen = acceptances
            super.observe(owner) {
                if (acceptances > seen) {
                    seen = acceptances
                    observer.onChanged(it)
                }
            }
        }
    }

    fun statementAcceptedEvent(): LiveData<Unit> = statementAccepted

    /** The user accepted the statement: the waiting requests may ask the system. */
    fun acceptStatement() {
        acceptances++
        statementAccepted.value = Unit
    }

    /** Forgets the last acceptance: no observer hears it again. */
    fun reset() {
        statementAccepted.value = null
    }
}
