package com.dalreren.perftest

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.coui.appcompat.dialog.COUIAlertDialogBuilder

/**
 * Asks for [permission] after explaining it ([title], [content]). [onResult] gets whether it was
 * granted. Create it while [activity] is being created (it registers for an activity result).
 * Once asked, the permission's name is stored as true in [SettingsStore], so callers can tell a
 * first request from one the system will no longer show.
 */
class PermissionRequestWithRationale(
    private val activity: ComponentActivity,
    private val permission: String,
    private val title: String,
    private val content: String,
    private val onResult: (Boolean) -> Unit,
) {
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onResult(it)
    }

    /**
     * Shows the explanation when [showRationale] (remembering under [key] that it was shown), then
     * asks. [onRationaleResult] gets whether the user agreed to go on.
     */
    fun requestPermission(key: String, showRationale: Boolean, onRationaleResult: (Boolean) -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onResult(true)
            return
        }
        if (!showRationale) {
            launch()
            return
        }
        SettingsStore.putValue(key, true)
        COUIAlertDialogBuilder(activity)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onRationaleResult(true)
                launch()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onRationaleResult(false) }
            .show()
    }

    private fun launch() {
        SettingsStore.putValue(permission, true)
        launcher.launch(permission)
    }
}
