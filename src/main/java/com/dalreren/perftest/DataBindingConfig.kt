package com.dalreren.perftest

import android.util.SparseArray

/**
 * Variables a data-binding screen hands to its layout: BR id to value, set on the binding once it
 * is created.
 */
class DataBindingConfig {

    val bindingVariables = SparseArray<Any>()

    fun addBindingParam(variableId: Int, value: Any?): DataBindingConfig {
        bindingVariables.put(variableId, value)
        return this
    }

    /** The same as [addBindingParam]. */
    fun add(variableId: Int, value: Any?): DataBindingConfig = addBindingParam(variableId, value)
}
