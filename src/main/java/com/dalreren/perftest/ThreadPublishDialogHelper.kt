/*
 * Keeps at most one non-cancelable rotating loading dialog, tracked in loadingDialog, and shows an
 * untracked delete confirmation. Call dismissLoading to close the loading dialog; it also clears
 * the reference so the next showLoading builds a new one.
 */
package com.dalreren.perftest

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.resources.R as ResourcesR
import com.support.dialog.R as DialogR

/** The publisher editor's dialogs: the publishing indicator and the delete confirmation. */
class ThreadPublishDialogHelper(private val activity: FragmentActivity) {
    /**
     * The dialog showLoading built; null before the first call and after dismissLoading.
     */
    private var loadingDialog: Dialog? = null

    fun showLoading() {
        // While a dialog is still showing, a second call returns early instead of stacking
        // another.
        if (loadingDialog?.isShowing == true) return
        loadingDialog = COUIAlertDialogBuilder(activity, DialogR.style.COUIAlertDialog_Rotating)
            .setTitle(ResourcesR.string.nova_community_loading)
            .setCancelable(false)
            .show()
    }

    fun dismissLoading() {
        // Does nothing when no dialog was built; clearing the field afterwards lets showLoading
        // build again.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** Asks before a media row ([anchor]) is deleted; [onConfirm] deletes it. */
    fun showDeleteConfirm(anchor: View, onConfirm: () -> Unit) {
        // Built on the anchor's context and never stored, so dismissLoading does not close it.
        COUIAlertDialogBuilder(anchor.context)
            .setMessage(ResourcesR.string.nova_community_delete)
            .setPositiveButton(ResourcesR.string.nova_community_delete) { _, _ -> onConfirm() }
            .setNegativeButton(ResourcesR.string.draft_list_delete_cancel, null)
            .show()
    }
}
