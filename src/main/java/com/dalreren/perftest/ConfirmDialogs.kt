package com.dalreren.perftest

import android.content.Context
import com.coui.appcompat.dialog.COUIAlertDialogBuilder

/**
 * Asks to confirm [messageResId]: the ok button runs [onOkAction], cancel only closes the dialog.
 */
fun Context.showConfirmDialog(
    messageResId: Int,
    okButtonResId: Int,
    cancelButtonResId: Int,
    onOkAction: () -> Unit,
) {
    COUIAlertDialogBuilder(this)
        .setMessage(messageResId)
        .setPositiveButton(okButtonResId) { _, _ -> onOkAction() }
        .setNegativeButton(cancelButtonResId, null)
        .show()
}
