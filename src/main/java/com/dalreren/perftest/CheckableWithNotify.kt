package com.dalreren.perftest

import android.widget.Checkable

/**
 * A checkable view whose state can also be set without telling its checked-change listener
 * (binding a list row restores the state without firing the row's action).
 */
interface CheckableWithNotify : Checkable {

    /** Sets the state; the listener hears of it only when [notify]. */
    fun setCheckedWithNotify(checked: Boolean, notify: Boolean)
}
