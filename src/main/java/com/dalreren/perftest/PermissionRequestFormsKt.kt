/*
 * Gives plain-function forms of the activity, fragment and context extensions of the same names.
 * Each one takes the receiver as its first argument and forwards to that extension. The permission
 * forms copy the vararg permissions into an array and pass true as the second argument in every
 * case. isManualPermissionLinkEnabled only decides whether onPermissionDenied is handed on, since
 * takeIf yields null when the flag is false. The settings forms and hasPermissions pass their
 * arguments through unchanged and return what the extension returns.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The permission requesters' forms of the permission and settings launchers: every result first
 * runs [onValidatePermissionGranted]; granted runs [onPermissionGranted]; a final denial runs
 * [onPermissionDenied] when the manual settings link is enabled.
 */
fun registerActivityPermissionRequest(
    activity: FragmentActivity,
    vararg requestPermissions: String,
    isManualPermissionLinkEnabled: Boolean,
    manualPermissionFailHints: String,
    onValidatePermissionGranted: (() -> Unit)?,
    onPermissionGranted: (() -> Unit)?,
    onPermissionDenied: (() -> Unit)?,
): ResultLauncher<Array<String>> = activity.registerActivityPermissionRequest(
    arrayOf(*requestPermissions), true, manualPermissionFailHints, onValidatePermissionGranted,
    onPermissionGranted, onPermissionDenied.takeIf { isManualPermissionLinkEnabled },
)

/**
 * Does the same as the activity form but registers on the fragment. With
 * isManualPermissionLinkEnabled false and a non-null onPermissionDenied, null is forwarded in its
 * place, so the fragment extension gets no denial callback.
 */
fun registerFragmentPermissionRequest(
    fragment: Fragment,
    vararg requestPermissions: String,
    isManualPermissionLinkEnabled: Boolean,
    manualPermissionFailHints: String,
    onValidatePermissionGranted: (() -> Unit)?,
    onPermissionGranted: (() -> Unit)?,
    onPermissionDenied: (() -> Unit)?,
): ResultLauncher<Array<String>> = fragment.registerFragmentPermissionRequest(
    arrayOf(*requestPermissions), true, manualPermissionFailHints, onValidatePermissionGranted,
    onPermissionGranted, onPermissionDenied.takeIf { isManualPermissionLinkEnabled },
)

/** On return from the app's settings: [onAllFilesPermissionGranted] once [hasPermissions] holds. */
fun registerActivitySettingsResult(
    activity: FragmentActivity,
    manualPermissionFailHints: String,
    onDidReturnFromSettings: (() -> Unit)?,
    hasPermissions: (() -> Boolean)?,
    onAllFilesPermissionGranted: (() -> Unit)?,
): ResultLauncher<Intent> = activity.registerActivitySettingsResult(
    manualPermissionFailHints, onDidReturnFromSettings, hasPermissions, onAllFilesPermissionGranted,
)

/**
 * Fragment form of the settings-result registration. All four arguments go to the fragment
 * extension unchanged.
 */
fun registerFragmentSettingsResult(
    fragment: Fragment,
    manualPermissionFailHints: String,
    onDidReturnFromSettings: (() -> Unit)?,
    hasPermissions: (() -> Boolean)?,
    onAllFilesPermissionGranted: (() -> Unit)?,
): ResultLauncher<Intent> = fragment.registerFragmentSettingsResult(
    manualPermissionFailHints, onDidReturnFromSettings, hasPermissions, onAllFilesPermissionGranted,
)

/**
 * Spreads permissions back into a vararg for the Context extension and returns its answer as is.
 */
fun hasPermissions(context: Context, vararg permissions: String): Boolean = context.hasPermissions(*permissions)
