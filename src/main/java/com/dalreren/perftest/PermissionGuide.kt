package com.dalreren.perftest

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.common.ui.R

/**
 * Guides a user who denied a permission for good to the app's settings page, where it can still
 * be allowed.
 */
object PermissionGuide {

    fun showSettingsGuide(activity: Activity, listener: DialogInterface.OnDismissListener?) {
        COUIAlertDialogBuilder(activity)
            .setMessage(R.string.permission_guide_message)
            .setPositiveButton(R.string.permission_guide_go_to_settings) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener(listener)
            .show()
    }
}
