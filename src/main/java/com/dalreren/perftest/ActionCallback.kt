/*
 * Callback interface with a single no-argument action hook for implementers.
 */
package com.dalreren.perftest

/**
 * 操作回调接口
 */
interface ActionCallback {
    fun onAction()
}
