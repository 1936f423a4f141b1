/*
 * Obtains a storage permission for an activity and runs one granted callback once the permission
 * is held. The constructor registers two activity-result launchers: one requests the permission,
 * and the other opens the app's system settings page and checks again on return. When the user
 * refuses, it either shows a toast and calls onPermissionDenied(0), or shows a snackbar whose
 * action leads to settings. Because registerForActivityResult must run before the activity is
 * started, the object has to be built early.
 */
package com.dalreren.perftest

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import com.coui.appcompat.snackbar.COUISnackBar
import com.oplus.community.resources.R

class PermissionRequester(
    contentView: View,
    activity: androidx.fragment.app.FragmentActivity
) {
    private var snackBar: COUISnackBar? = null

    /**
     * Evaluated on every read: below API 29 it gives WRITE_EXTERNAL_STORAGE, and from 29 on
     * READ_EXTERNAL_STORAGE.
     */
    private val permission: String
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

    private var grantedListener: (() -> Unit)? = null

    private val activity: androidx.fragment.app.FragmentActivity = activity

    private var settingsLauncher: androidx.activity.result.ActivityResultLauncher<Intent>? = null

    private var permissionLauncher: androidx.activity.result.ActivityResultLauncher<String>? = null

    init {
        registerLaunchers(contentView)
    }

    fun notifyGranted(permission: String = this.permission) {
        grantedListener?.invoke()
    }

    private fun showRationaleSnackBar(view: View) {
        // Dismisses any earlier snackbar so only one shows, then keeps the new one for the next
        // call.
        snackBar?.dismiss()
        COUISnackBar.make(
            view,
            view.context.getString(R.string.nova_community_permission_read_rationale),
            2000
        ).apply {
            // Opens this app's details page in system settings; the user's return is handled by
            // settingsLauncher.
            setOnAction(R.string.nova_community_button_launch_permission_settings) {
                settingsLauncher?.launch(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    ).setData(Uri.fromParts("package", activity.packageName, null))
                )
            }
            show()
        }.also {
            snackBar = it
        }
    }

    private fun registerLaunchers(contentView: View) {
        permissionLauncher =
            activity.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    grantedListener?.invoke()
                } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                    activity.showToast(R.string.nova_community_error_need_permission)
                    activity.onPermissionDenied(0)
                } else {
                    showRationaleSnackBar(contentView)
                }
            }
        settingsLauncher =
            activity.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
                // The settings screen gives back no grant result, so the permission is checked
                // again directly.
                if (isPermissionGranted(activity, permission)) {
                    grantedListener?.invoke()
                } else {
                    activity.showToast(R.string.nova_community_error_need_permission)
                    activity.onPermissionDenied(0)
                }
            }
    }

    /** Asks for the storage permission; granted already, [setGrantedListener]'s listener runs at once. */
    fun getPermission() {
        if (isPermissionGranted(activity, permission)) grantedListener?.invoke() else permissionLauncher?.launch(permission)
    }

    fun setGrantedListener(listener: (() -> Unit)?) {
        grantedListener = listener
    }

    companion object {
        /**
         * True only when checkSelfPermission returns PERMISSION_GRANTED.
         */
        fun isPermissionGranted(context: android.content.Context, permission: String): Boolean =
            androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED


    }

}
