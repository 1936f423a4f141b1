/*
 * Gets and sets a snapshot StateRecord. Implementers may override mergeValue, which returns null
 * unless overridden.
 */
package com.dalreren.perftest

import androidx.compose.runtime.snapshots.StateRecord

interface MutableStateValue {
    fun setValue(value: StateRecord)
    fun getValue(): StateRecord

    fun mergeValue(previous: StateRecord, current: StateRecord, applied: StateRecord): StateRecord? {
        return null // 默认无自定义冲突解决
    }
}
