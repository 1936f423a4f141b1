/*
 * Drives a runtime permission request in stages. When the subclass's permissions are missing, a
 * statement bottom sheet is shown first. Accepting it, observed through a ViewModel scoped to the
 * host activity, dismisses the sheet and launches the system request. A denial shows an indefinite
 * snackbar whose action opens the app's details settings page through a second launcher.
 * initLaunchers must run before a statement can be accepted, and setOnPermissionGranted should
 * come before initLaunchers, because the launchers take the callback's value at registration.
 */
package com.dalreren.perftest

import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.oplus.community.resources.R

/**
 * 权限申请封装类：先展示声明弹窗，再发起系统权限申请，被拒绝时提示前往应用设置页。
 */
abstract class BasePermissionRequester(@get:JvmName("hostActivity") protected val activity: FragmentActivity) {
    private val permissionDialogHelper = PermissionDialogHelper()
    /**
     * Scoped to the activity's ViewModelStore, so its state outlives this requester object.
     */
    private val viewModel: PermissionViewModel by ViewModelLazy(
        PermissionViewModel::class,
        { activity.viewModelStore },
        { activity.defaultViewModelProviderFactory },
        { activity.defaultViewModelCreationExtras }
    )
    private val permissionNavigator = PermissionTipsOverlay(activity).also {
        // Registered during construction, but the handler reads requestPermissionsLauncher, so an
        // acceptance before initLaunchers throws UninitializedPropertyAccessException.
        viewModel.statementAcceptedEvent().observe(activity) {
            val statementDialog = activity.supportFragmentManager.findFragmentByTag(
                "tag_statement_bottom_sheet_dialog"
            )
            (statementDialog as? COUIBottomSheetDialogFragment)?.dismiss()
            // getPermissions is read again here, so the request uses the subclass's current list
            // rather than only the one captured at registration.
            requestPermissionsLauncher.launch(getPermissions())
            permissionDialogHelper.markStatementAccepted()
        }
    }

    /**
     * Read live by requestIfNeeded but copied into each launcher when initLaunchers runs, so a
     * later change reaches only the already-granted path.
     */
    private var onPermissionGranted: (() -> Unit)? = null
    private lateinit var requestPermissionsLauncher: ResultLauncher<Array<String>>
    private lateinit var startPermissionSettings: ResultLauncher<Intent>

    abstract fun getPermissions(): Array<String>

    protected open fun isSettingsEnabled(): Boolean = true

    protected fun getActivity(): FragmentActivity = activity

    fun resetViewModel() {
        viewModel.reset()
    }

    private fun createActivityPermissionLauncher(
        activity: FragmentActivity,
        permissionFailHints: String
    ): ResultLauncher<Intent> = registerActivitySettingsResult(
        activity = activity,
        manualPermissionFailHints = permissionFailHints,
        onDidReturnFromSettings = { },
        hasPermissions = { this.getPermissions().let { hasPermissions(activity, *it) } },
        onAllFilesPermissionGranted = onPermissionGranted
    )

    private fun createFragmentPermissionLauncher(
        fragment: Fragment,
        permissionFailHints: String
    ): ResultLauncher<Intent> = registerFragmentSettingsResult(
        fragment = fragment,
        manualPermissionFailHints = permissionFailHints,
        onDidReturnFromSettings = { },
        hasPermissions = { hasPermissions(fragment.requireActivity(), *this.getPermissions()) },
        onAllFilesPermissionGranted = onPermissionGranted
    )

    private fun createActivityMultiPermissionLauncher(
        activity: FragmentActivity,
        permissionFailHints: String,
        permissionHintsId: Int
    ): ResultLauncher<Array<String>> = registerActivityPermissionRequest(
        activity = activity,
        requestPermissions = getPermissions(),
        isManualPermissionLinkEnabled = isSettingsEnabled(),
        manualPermissionFailHints = permissionFailHints,
        onValidatePermissionGranted = {
            permissionDialogHelper.resetState()
            permissionNavigator.hideTips()
        },
        onPermissionGranted = onPermissionGranted,
        onPermissionDenied = { showPermissionSnackbar(permissionHintsId) }
    )

    private fun createFragmentMultiPermissionLauncher(
        fragment: Fragment,
        permissionFailHints: String,
        permissionHintsId: Int
    ): ResultLauncher<Array<String>> = registerFragmentPermissionRequest(
        fragment = fragment,
        requestPermissions = getPermissions(),
        isManualPermissionLinkEnabled = isSettingsEnabled(),
        manualPermissionFailHints = permissionFailHints,
        onValidatePermissionGranted = {
            permissionDialogHelper.resetState()
            permissionNavigator.hideTips()
        },
        onPermissionGranted = onPermissionGranted,
        onPermissionDenied = { showPermissionSnackbar(permissionHintsId) }
    )

    fun setOnPermissionGranted(onGranted: (() -> Unit)?) {
        onPermissionGranted = onGranted
    }

    fun requestIfNeeded() {
        // When already granted, the callback runs at once and no statement sheet appears; a null
        // callback makes this a no-op.
        if (hasPermissions(activity, *getPermissions())) {
            onPermissionGranted?.invoke()
        } else {
            permissionDialogHelper.showStatementDialog(
                activity,
                viewModel,
                permissionNavigator
            )
        }
    }

    fun initLaunchers(fragment: Fragment?, permissionFailHints: String, permissionHintsId: Int) {
        // A non-null fragment registers both launchers against the fragment, and null falls back
        // to the activity; calling this again replaces both launchers.
        requestPermissionsLauncher = fragment?.let {
            createFragmentMultiPermissionLauncher(fragment, permissionFailHints, permissionHintsId)
        } ?: createActivityMultiPermissionLauncher(
            activity, permissionFailHints, permissionHintsId
        )

        startPermissionSettings = fragment?.let {
            createFragmentPermissionLauncher(fragment, permissionFailHints)
        } ?: createActivityPermissionLauncher(activity, permissionFailHints)
    }

    /**
     * The media save helper's name for [initLaunchers].
     */
    fun showRequestPermission(fragment: Fragment?, permissionFailHints: String, permissionHintsId: Int) =
        initLaunchers(fragment, permissionFailHints, permissionHintsId)

    private fun showPermissionSnackbar(permissionHintsId: Int) {
        val snackbar =
            Snackbar.make(activity.window.decorView, permissionHintsId, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.nova_community_button_launch_permission_settings) {
                    // Opens this app's details page in system settings, chosen by the package URI
                    // built from activity.packageName.
                    startPermissionSettings.launch(
                        Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", activity.packageName, null))
                    )
                }.setActionTextColor(
                    activity.getColor(R.color.color_text_primary)
                )
        val view = snackbar.view
        val lp = view.layoutParams
        // The snackbar's layout params are replaced with FrameLayout params that keep only width
        // and height, then get a 60dp bottom margin, 20dp side margins and bottom gravity.
        val params = FrameLayout.LayoutParams(lp.width, lp.height)
        params.bottomMargin = dpToPx(activity, 60f)
        params.marginStart = dpToPx(activity, 20f)
        params.marginEnd = dpToPx(activity, 20f)
        params.gravity = Gravity.BOTTOM
        view.layoutParams = params
        snackbar.show()
    }

    companion object
}
