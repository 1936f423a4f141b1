/*
 * Shows a check-in dialog that starts a check-in as soon as it is built, then fills in the streak
 * count, record and extra thumbnail lists, a tip and a member-center entry from the view model's
 * status. onCreateDialog inflates the binding, initView sets up lists and clicks, and initObserver
 * creates the reminder helper and observes the check-in result. The reminder button either
 * requests the reminder, opens CheckInPermissionsActivity, or opens the system notification
 * settings, depending on SDK level and permission state. onResume repeats the request after a
 * return from settings. Each result is also logged to Analytics when a screen name argument is
 * present.
 */
package com.oplus.reward.ui.checkin

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.CheckInRecordsAdapter
import com.dalreren.perftest.CheckInReminderHelper
import com.dalreren.perftest.CheckInStatus
import com.dalreren.perftest.CheckInViewModel
import com.dalreren.perftest.Constants
import com.dalreren.perftest.DialogCheckInBinding
import com.dalreren.perftest.Logger
import com.dalreren.perftest.Result
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.ThumbnailAdapter
import com.dalreren.perftest.UrlRouter
import com.dalreren.perftest.canPostNotifications
import com.dalreren.perftest.getTipsText
import com.dalreren.perftest.shouldShowMemberCenter
import com.dalreren.perftest.shouldShowTips
import com.dalreren.perftest.showToast
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.resources.R
import java.io.Serializable

class CheckInFragment : BaseCheckInFragment() {

    companion object {
        const val TAG = "CheckInFragment"
        /**
         * Sent as the analytics failure reason when the returned status says the user was already
         * checked in.
         */
        private const val ALREADY_CHECKED_IN="You've Checked-in!"
    }

    private var mBinding: DialogCheckInBinding? = null
    private var checkInRecordsAdapter: CheckInRecordsAdapter? = null
    private var checkInExtendsAdapter: ThumbnailAdapter? = null
    /**
     * Set just before the system notification settings open. It is cleared in onResume once
     * notifications are allowed, or right away if the settings screen fails to launch.
     */
    private var isBackFromSettings: Boolean = false

    private val checkInViewModel: CheckInViewModel by viewModels()
    private var checkInReminderHelper: CheckInReminderHelper? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replaces the dialog window's background with a transparent drawable.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<DialogCheckInBinding>(
            layoutInflater, com.oplus.reward.R.layout.dialog_check_in, null, false
        )
        mBinding = binding
        val builder = COUIAlertDialogBuilder(requireActivity(), R.style.BlurDialogTheme)
        builder.setCancelable(true)
        builder.setView(binding.root)
        // initView runs first so the adapters exist before any result reaches handleCheckInResult.
        // startCheckIn runs last because the reminder helper it dismisses is only created in
        // initObserver.
        mBinding?.let {
            initView(it)
            initObserver(it)
            startCheckIn()
        }
        return builder.create()
    }

    private fun initObserver(binding: DialogCheckInBinding) {
        // onCompatInitCheck hides the reminder button when the helper reports the reminder is
        // already on. onResult only reacts to requests made from this dialog.
        checkInReminderHelper = CheckInReminderHelper(
            onCompatInitCheck = {
                setReminderVisible(it)
            },
            onResult = {
                // Only react when the reminder was requested from this dialog
                if (checkInViewModel.isReminderRequested) {
                    // The flag is cleared before the result is handled, so later results are
                    // ignored until setReminderForCheckIn sets it again.
                    checkInViewModel.isReminderRequested = false
                    if (it) {
                        setReminderVisible(true)
                        requireActivity().showToast(R.string.nova_community_check_in_remind_turn_on_tips)
                    }
                }
            }
        )
        checkInReminderHelper?.attach(this)

        checkInViewModel.resultLiveData.observe(this) {
            if (it is Result.Success) {
                handleCheckInResult(binding)
                binding.i.setState(4)
                // The status is passed so logCheckInEvent can tell a new check-in from an
                // already-checked-in one.
                logCheckInEvent(checkInViewModel.status)
            } else if (it is Result.Loading) {
                binding.i.setState(2)
            } else if (it is Result.Failure) {
                binding.i.setState(0)
                logCheckInEvent(errorMsg = it.exception.message)
            }
        }
        // Any value posted on this bus key is treated as the reminder being turned on; the payload
        // is not read.
        LiveDataBus.getLiveData("event_check_in_reminder_switch").observe(this) {
            setReminderVisible(true)
            requireActivity().showToast(R.string.nova_community_check_in_remind_turn_on_tips)
        }
    }

    private fun startCheckIn() {
        // Runs before every check-in, including retries from the error state.
        checkInReminderHelper?.dismissReminder()
        checkInViewModel.startCheckIn()
    }

    private fun initView(binding: DialogCheckInBinding) {
        // Extends flag is only shown when the build is neither domestic nor export
        binding.f.isVisible = (!Constants.HELPER.isDomestic() && !Constants.HELPER.isExport())

        // Check-in records
        checkInRecordsAdapter = CheckInRecordsAdapter()
        binding.h.run {
            layoutManager = LinearLayoutManager(
                this@CheckInFragment.context, LinearLayoutManager.HORIZONTAL, false
            )
            // With no item animator, setItems updates the lists without change animations.
            itemAnimator = null
            adapter = checkInRecordsAdapter
        }

        // Check-in extends
        checkInExtendsAdapter = ThumbnailAdapter()
        binding.g.run {
            layoutManager = LinearLayoutManager(
                this@CheckInFragment.context, LinearLayoutManager.HORIZONTAL, false
            )
            itemAnimator = null
            adapter = checkInExtendsAdapter
        }

        binding.F.setOnClickListener {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); on older
            // versions the reminder is requested directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                when {
                    canPostNotifications() -> {
                        setReminderForCheckIn()
                    }

                    else -> {
                        when {
                            // When the system says a rationale should be shown, the permissions
                            // page opens instead of the system prompt.
                            requireActivity().shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                                gotoCheckInPermissionsPage()
                            }

                            // When the stored flag under the permission name is false (also the
                            // value when nothing is stored), the permissions page opens. Only when
                            // it is true and no rationale applies does the app's notification
                            // settings screen open.
                            !SettingsStore.getValue(
                                key = Manifest.permission.POST_NOTIFICATIONS,
                                defValue = false
                            ) -> {
                                gotoCheckInPermissionsPage()
                            }

                            else -> {
                                gotNotificationSettings()
                            }
                        }
                    }
                }
            } else {
                setReminderForCheckIn()
            }
        }

        binding.i.setOnClickListener {
            dismiss()
        }
        binding.a.setOnClickListener {
            // do none
        }

        binding.e.setOnClickListener {
            // do none
        }

        binding.d.setOnClickListener {
            dismiss()
        }

        // A retry goes through startCheckIn, so the reminder is dismissed again before the view
        // model restarts.
        binding.i.setErrorRetry {
            startCheckIn()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both conditions are needed. If the user comes back from settings without allowing
        // notifications, the flag stays set and is checked again on the next resume.
        if (isBackFromSettings && canPostNotifications()) {
            // Back from the notification settings with notifications allowed
            isBackFromSettings = false
            setReminderForCheckIn()
        }
    }

    // Set check-in days after successfully check-in
    private fun handleCheckInResult(binding: DialogCheckInBinding) {
        val context = binding.root.context
        // A missing status counts as 0 days. For example, 0 is shown as "0" with the singular
        // label.
        val days = checkInViewModel.status?.days ?: 0
        binding.j.text = days.toString()
        setCheckInDaysLabel(binding, days)

        checkInRecordsAdapter?.setItems(checkInViewModel.getCheckInRecords(context))
        checkInExtendsAdapter?.setItems(checkInViewModel.getExtendsItems(context))

        // Set tip text & member center entry
        binding.G.isVisible = checkInViewModel.status?.shouldShowTips() == true
        // Visibility comes only from shouldShowTips, so text set from a null status stays hidden.
        binding.G.text = checkInViewModel.status?.getTipsText(context).toString()

        binding.t.run {
            isVisible = checkInViewModel.status?.shouldShowMemberCenter() == true
            setOnClickListener {
                // The URL is read when the entry is clicked, not when it is bound. A null or empty
                // URL makes the click do nothing.
                val url = checkInViewModel.status?.url
                if (!url.isNullOrEmpty()) {
                    UrlRouter.open(context, url)
                }
            }
        }
    }

    private fun setCheckInDaysLabel(binding: DialogCheckInBinding, days: Int) {
        // Only counts above 1 use the plural string. For example, 2 gives "streaks", while 1 or 0
        // gives "streak".
        val daysLabel: String = if (days > 1) {
            requireActivity().getString(R.string.nova_community_check_in_days_streaks)
        } else {
            requireActivity().getString(R.string.nova_community_check_in_days_streak)
        }
        binding.s.text = daysLabel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posts the refresh event every time the dialog's view is destroyed, whatever the check-in
        // result was.
        LiveDataBus.getLiveData("event_check_in_menu_refresh").post(Unit)
    }

    private fun setReminderVisible(isTurnOnReminder: Boolean) {
        // The reminder button is shown only while the reminder is off.
        mBinding?.F?.isVisible = !isTurnOnReminder
    }

    private fun gotoCheckInPermissionsPage() {
        requireActivity().startActivity(
            Intent(
                requireActivity(), CheckInPermissionsActivity::class.java
            )
        )
    }

    private fun setReminderForCheckIn() {
        // The flag is set before the request so that the helper's onResult callback acts on the
        // answer.
        checkInViewModel.isReminderRequested = true
        checkInReminderHelper?.requestReminder()
    }

    private fun gotNotificationSettings() {
        isBackFromSettings = true
        try {
            // The package name goes under both "app_package" and Settings.EXTRA_APP_PACKAGE, along
            // with the app uid. NEW_TASK starts the settings screen in its own task.
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("app_package", AppComponent.instance.context.packageName)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppComponent.instance.context.packageName)
            val applicationInfo = AppComponent.instance.context.applicationInfo
            intent.putExtra("app_uid", applicationInfo?.uid as Serializable?)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.logError("NotificationSettingsActivity", null, e)
            // Resets the flag so that onResume does not start a reminder request after a failed
            // launch.
            isBackFromSettings = false
        }
    }

    private fun logCheckInEvent(result: CheckInStatus? = null, errorMsg: String? = null) {
        // Nothing is logged when the fragment has no "key_screen_name" argument.
        arguments?.getString("key_screen_name")?.apply {
            // isCheckedIn == false in a returned status is logged as "Success". true is logged as
            // "Fail" with ALREADY_CHECKED_IN as the reason. A Failure passes no status, so its
            // reason is the exception message, or "none" if that is null. A status with a null
            // isCheckedIn also ends up with the reason "none".
            if (result != null && result.isCheckedIn == false) { // successful check-in
                Analytics.logEvent(
                    "logEventCheckIn",
                    "screen_name" to this,
                    "status" to "Success"
                )
            } else {
                Analytics.logEvent(
                    "logEventCheckIn",
                    "screen_name" to this,
                    "status" to "Fail",
                    "reason" to if (result != null && result.isCheckedIn == true) {
                        ALREADY_CHECKED_IN
                    } else {
                        errorMsg ?: "none"
                    }
                )
            }
        }
    }

}
