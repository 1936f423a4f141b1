/*
 * Dismisses the given AlertDialog when its lifecycle owner reaches ON_DESTROY while the dialog is
 * still showing; AgreementDialogs adds one to the host for each alert it shows.
 */
package com.dalreren.perftest

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AlertDismissObserver(private val dialog: AlertDialog) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                // 忽略关闭时的异常
            }
        }
    }
}
