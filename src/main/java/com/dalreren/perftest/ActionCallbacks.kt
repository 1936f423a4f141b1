/*
 * Declares three argument-free callbacks: select, close and refresh.
 */
package com.dalreren.perftest

interface ActionCallbacks {
    fun onSelect()
    fun onClose()
    fun onRefresh()
}
