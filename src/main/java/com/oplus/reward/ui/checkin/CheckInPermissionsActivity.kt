/*
 * Shows a screen that, on Android 13 and later, asks for the notification permission with a
 * rationale and turns on check-in reminders once it is granted. afterInitView builds the
 * permission helper, subscribes to the view model's permission result, wires the close button and
 * then starts the rationale request. A grant calls enableReminder on the view model. A Success
 * result of true posts an event on the "event_check_in_reminder_switch" bus channel and closes the
 * activity. A refusal closes the activity, and a Failure shows a toast.
 */
package com.oplus.reward.ui.checkin

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.dalreren.perftest.CheckInPermissionsBinding
import com.dalreren.perftest.CheckInViewModel
import com.dalreren.perftest.PermissionRequestWithRationale
import com.dalreren.perftest.Result
import com.dalreren.perftest.showToast
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.resources.R as ResourcesR
import com.oplus.reward.R

class CheckInPermissionsActivity : BaseCheckInActivity() {
    private val viewModel by viewModels<CheckInViewModel>()
    /**
     * Stays null below Android 13, so checkRationale then does nothing and the screen stays open
     * until the close button is pressed.
     */
    private var permissionHelper: PermissionRequestWithRationale? = null

    override fun getLayoutId(): Int = R.layout.activity_check_in_permissions

    override fun afterInitView(savedInstanceState: Bundle?) {
        super.afterInitView(savedInstanceState)
        (mBinding as? CheckInPermissionsBinding)?.let {
            requestNotificationPermission(it)
            observeState(it)
            bindCloseButton(it)
        }
        // Must run after requestNotificationPermission, because it reads the helper that call
        // creates.
        checkRationale()
    }

    private fun observeState(binding: CheckInPermissionsBinding) {
        viewModel.permissionResult().observe(this, ::handleState)
    }

    private fun handleState(state: Result<*>?) {
        when (state) {
            is Result.Success -> {
                // A false value leaves the screen open with no message.
                val value = state.data as Boolean
                if (value) {
                    LiveDataBus.getLiveData("event_check_in_reminder_switch").post(Unit)
                    finish()
                }
            }

            is Result.Failure -> showToast(state.exception)
            else -> {}
        }
    }

    private fun requestNotificationPermission(binding: CheckInPermissionsBinding) {
        // The null check stops a repeat call from replacing a helper that already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissionHelper == null) {
            val title =
                getString(ResourcesR.string.nova_community_check_in_request_post_notification_title)
            val content =
                getString(ResourcesR.string.nova_community_check_in_request_post_notification_content)
            // The trailing lambda is the helper's result callback, so a grant leads to
            // enableReminder and a refusal finishes the activity.
            permissionHelper = PermissionRequestWithRationale(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS,
                title,
                content
            ) { onPermissionResult(it) }
        }
    }

    private fun bindCloseButton(binding: CheckInPermissionsBinding) {
        binding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            enableReminder()
        } else {
            finish()
        }
    }

    private fun enableReminder() {
        viewModel.enableReminder()
    }

    private fun checkRationale() {
        permissionHelper?.run {
            // Only a false result acts here, by closing the screen. Turning on the reminder comes
            // from the callback given to the constructor.
            requestPermission("key_show_notification_permission_rationale", true) {
                onRationaleResult(it)
            }
        }
    }

    private fun onRationaleResult(granted: Boolean) {
        if (!granted) {
            finish()
        }
    }
}
