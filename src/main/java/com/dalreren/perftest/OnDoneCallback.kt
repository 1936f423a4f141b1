/*
 * Declares a single-method callback, onDone, taking no arguments.
 */
package com.dalreren.perftest

interface OnDoneCallback {
    fun onDone()
}
