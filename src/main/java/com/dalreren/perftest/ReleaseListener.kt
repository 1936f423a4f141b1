/*
 * Single-method callback, usable as a lambda, invoked through onRelease.
 */
package com.dalreren.perftest

fun interface ReleaseListener {
    fun onRelease()
}
