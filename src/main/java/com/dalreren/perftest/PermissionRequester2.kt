/*
 * Asks for one runtime permission, only on Android 13 and newer and only when it is not already
 * granted. requestPermission checks the grant, then requestWithRationale either launches the
 * system request directly or, when the system wants a rationale, shows a dialog whose Allow button
 * launches it. The launcher forwards the system's answer to callback, while the dialog's dismiss
 * listener reports the allowed flag to a per-request dismiss callback. SettingsStore flags record
 * that a rationale was needed and limit the unrequested rationale dialog to once per dataStoreKey.
 */
package com.dalreren.perftest

import androidx.core.content.ContextCompat
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.resources.R

/**
 * Permission requester.
 * This class handles permission requests, rationale dialogs, and permission results
 */
class PermissionRequester2(
    private val activity: FragmentActivity,
    private val permission: String,
    private val dialogTile: String,
    private val dialogContent: String,
    private val callback: ((Boolean) -> Unit)? = null
) {
    private var allowed = false

    /**
     * Registered at construction, so this object must be built before the activity is started, as
     * the Activity Result API requires; every launch ends in onPermissionResult.
     */
    private val permissionLauncher = activity.registerForActivityResult(
        RequestPermissionContract()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    private fun requestWithRationale(
        dataStoreKey: String,
        hasDisplayRequestPermissionsDialog: Boolean,
        customDismissCallback: ((Boolean) -> Unit)?
    ) {
        // Show the rationale dialog when the system asks for a rationale
        if (activity.shouldShowRequestPermissionRationale(permission)) {
            // Stores a flag under the permission name itself, separate from dataStoreKey.
            SettingsStore.putValueWithCallback(permission, true)
            if (hasDisplayRequestPermissionsDialog) {
                showRationaleDialog(customDismissCallback)
            } else {
                // Without the caller's request for a dialog, it appears only while dataStoreKey
                // still reads true (true when unset). The key is set false first, so later calls
                // on this path show nothing and launch no request.
                val displayRequestPermissionsDialog = SettingsStore.getValue(
                    dataStoreKey, true
                )
                if (displayRequestPermissionsDialog) {
                    SettingsStore.putValueWithCallback(dataStoreKey, false)
                    // Passes no dismiss callback, so closing this dialog reports nothing to the
                    // caller.
                    showRationaleDialog(null)
                }
            }
        } else {
            // Directly launch permission request
            permissionLauncher.launch(permission)
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        callback?.invoke(isGranted)
    }

    private fun showRationaleDialog(customDismissCallback: ((Boolean) -> Unit)? = null) {
        val textView = TextView(activity).apply {
            textSize = 14f
            setTextColor(activity.getColor(R.color.color_text_primary))
        }

        val padding = activity.resources
            .getDimensionPixelOffset(R.dimen.nova_community_horizontal_margin)
        textView.text = dialogContent
        textView.setPadding(padding, 0, padding, 0)

        val dialog = COUIAlertDialogBuilder(activity)
            .setTitle(dialogTile)
            .setView(textView)
            .setPositiveButton(R.string.allow, ::onAllowClicked)
            .setNegativeButton(R.string.deny, ::onDenyClicked)
            .create()

        // When the activity is not alive the dialog is built but never shown, and no callback
        // fires.
        if (ActivityUtils.isAlive(activity)) {
            dialog.setOnDismissListener {
                onDialogDismissed(customDismissCallback, it)
            }
            dialog.show()
        }
    }

    private fun onAllowClicked(dialog: DialogInterface, which: Int) {
        // Set before dismiss so the dismiss listener reports true.
        allowed = true
        permissionLauncher.launch(permission)
        dialog.dismiss()
    }

    private fun onDenyClicked(dialog: DialogInterface, which: Int) {
        allowed = false
        dialog.dismiss()
    }

    /**
     * Reports the flag, then resets it so the next dialog starts denied; only Allow sets it true,
     * so back or outside taps report false.
     */
    private fun onDialogDismissed(
        dismissCallback: ((Boolean) -> Unit)?,
        dialog: DialogInterface?
    ) {
        dismissCallback?.invoke(allowed)
        allowed = false
    }

    fun requestPermission(
        dataStoreKey: String,
        hasDisplayRequestPermissionsDialog: Boolean = false,
        customDismissCallback: ((Boolean) -> Unit)? = null
    ) {
        // Below Android 13, or when already granted, nothing happens and neither callback is
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val checkSelfPermission = ContextCompat.checkSelfPermission(activity, permission)
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                requestWithRationale(
                    dataStoreKey,
                    hasDisplayRequestPermissionsDialog,
                    customDismissCallback
                )
            }
        }
    }
}
