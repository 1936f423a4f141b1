package com.dalreren.perftest

import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.resources.R

/**
 * Shows the statement that explains a permission before the system asks for it, once: after the
 * user accepted it, later requests go straight to the system (with the permission tip on top).
 */
class PermissionDialogHelper {
    private var statementAccepted = false

    fun showStatementDialog(activity: FragmentActivity, viewModel: PermissionViewModel, tips: PermissionTipsOverlay) {
        if (statementAccepted) {
            tips.showTips()
            viewModel.acceptStatement()
            return
        }
        COUIAlertDialogBuilder(activity)
            .setMessage(R.string.nova_community_permission_declaration_content)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                tips.showTips()
                viewModel.acceptStatement()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun markStatementAccepted() {
        statementAccepted = true
    }

    /** The request ended: the tip's state starts afresh for the next one. */
    fun resetState() {
        statementAccepted = false
    }
}
