/*
 * Dismisses the given bottom sheet when its lifecycle owner reaches ON_DESTROY while the sheet is
 * still showing; AgreementDialogs adds one to the host for each sheet it shows.
 */
package com.dalreren.perftest

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.panel.COUIBottomSheetDialog

class SheetDismissObserver(private val dialog: COUIBottomSheetDialog) : LifecycleEventObserver {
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
