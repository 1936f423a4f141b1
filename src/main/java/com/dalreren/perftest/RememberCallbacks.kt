/*
 * Declares three no-argument callbacks, onAbandoned, onForgotten and onRemembered, that
 * implementers must all supply.
 */
package com.dalreren.perftest

interface RememberCallbacks {
    fun onAbandoned()
    fun onForgotten()
    fun onRemembered()
}
