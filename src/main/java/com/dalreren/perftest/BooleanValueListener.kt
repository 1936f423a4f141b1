/*
 * Callback interface that receives one boolean each time a value changes.
 */
package com.dalreren.perftest

interface BooleanValueListener {
    fun onValueChanged(value:Boolean)
}
