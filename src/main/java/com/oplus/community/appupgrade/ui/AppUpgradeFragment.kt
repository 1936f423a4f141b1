/*
 * Runs app upgrade checks and prompts from a fragment that has no UI of its own. A bus event
 * starts a check through the activity-scoped view model, and results come back on checkResults as
 * a pair of background flag and Result. A pending result shows a loading dialog. A success goes to
 * handleSuccess, which picks an upgrade dialog, a debug log or a "latest version" toast, and a
 * failure goes to handleError. If the activity's fragment state is already saved, the version is
 * parked and the dialog is shown on the next onStart.
 */
package com.oplus.community.appupgrade.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import com.dalreren.perftest.AppUpgradeViewModel
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.Result
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.createLoadingDialog
import com.dalreren.perftest.ensureAlive
import com.dalreren.perftest.runIfAlive
import com.dalreren.perftest.showFailure
import com.dalreren.perftest.showToast
import com.oplus.community.appupgrade.entity.VersionInfo
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.resources.R

private const val TAG = "AppUpgradeFragment"

class AppUpgradeFragment : AppUpgradeBaseFragment() {

    /**
     * Scoped to the activity, so this fragment shares the view model instance with the activity
     * and its other fragments.
     */
    private val viewModel: AppUpgradeViewModel by activityViewModels()

    private var upgradeDialog: BottomPanelDialog? = null

    private var loadingDialog: Dialog? = null

    /**
     * Version whose dialog could not be shown because fragment state was saved; onStart consumes
     * it and clears it.
     */
    private var mVersionInfo: VersionInfo? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        CommunityLog.logLevel(TAG, "onAttach")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        CommunityLog.logLevel(TAG, "onCreateView")
        // An empty placeholder view, because all visible output comes from dialogs and toasts.
        return View(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.checkResults.observe(viewLifecycleOwner) { ru ->
            val pair = ru.getContentIfNotHandled() ?: return@observe
            val resultIsBackground = pair.first
            when(val result = pair.second) {
                is Result.Success -> {
                    hideLoading()
                    handleSuccess(result.data, resultIsBackground)
                }

                is Result.Failure -> {
                    hideLoading()
                    handleError(result, resultIsBackground)
                }

                else -> {
                    // Any Result other than Success or Failure is treated as still loading.
                    showLoading()
                }
            }
        }
        LiveDataBus.getLiveData("event_check_app_upgrade").observe(viewLifecycleOwner) {
            // A missing or non-Boolean payload counts as a foreground check.
            checkForUpgrade(it as? Boolean ?: false)
        }

        LiveDataBus.getLiveData("event_show_upgrade_dialog").observe(viewLifecycleOwner) {
            (it as? Pair<*, *>)?.let { pair ->
                handleSuccess(pair.first as? VersionInfo, pair.second as? Boolean ?: true)
            }
        }
    }

    private fun checkForUpgrade(backgroundTask: Boolean) {
        viewModel.checkForUpgrade(backgroundTask)
    }

    private fun handleSuccess(data: VersionInfo?, backgroundTask: Boolean) {
        data ?: return
        // Defaults to 0 when unset, so no version is skipped.
        val skipUpgradeVersion = SettingsStore.getValue("key_skip_version", 0)
        when {
            data.isNewer() -> {
                LiveDataBus.getLiveData("event_app_newer_version").post(Unit)
                // Example: with skip 0, versionCode 120 and a forced update, the else branch shows
                // the dialog after 1 second, even for a background check. If the update is not
                // forced, a background check only logs.
                if (skipUpgradeVersion >= data.versionCode || !data.isForceUpdate()) {
                    if (backgroundTask) {
                        CommunityLog.debug(data.toString())
                    } else {
                        showUpgradeDialog(data)
                    }
                } else {
                    // If the view is gone, nothing is posted and no dialog appears.
                    view?.postDelayed({ showUpgradeDialog(data) }, 1000)
                }
            }
            backgroundTask -> {
                CommunityLog.debug(data.toString())
            }
            else -> {
                // Reached only for a foreground check that found no newer version.
                activity?.runIfAlive {
                    showToast(it, R.string.nova_community_installed_latest_version)
                }
            }
        }
    }

    private fun handleError(error: Result.Failure, backgroundTask: Boolean) {
        // Failures of background checks stay silent.
        if (backgroundTask) return
        showFailure(error)
    }

    private fun showLoading() {
        // Dismisses the previous loading dialog before replacing the reference, so it is not left
        // on screen without a handle.
        loadingDialog?.run {
            if (isShowing) dismiss()
        }
        // Null when there is no activity or ensureAlive returns null.
        loadingDialog = activity?.ensureAlive()?.createLoadingDialog()
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        mVersionInfo?.let {
            showUpgradeDialog(it)
            mVersionInfo = null
        }
    }

    private fun showUpgradeDialog(versionInfo: VersionInfo) {
        CommunityLog.logLevel(TAG, "showUpgradeDialog")
        activity?.runIfAlive {
            if (it is AppCompatActivity) {
                // Avoids showing the dialog through a fragment manager that has already saved its
                // state.
                if (!it.supportFragmentManager.isStateSaved) {
                    upgradeDialog = BottomPanelDialog().apply {
                        val panelFragment = AppUpgradePanelFragment.newInstance(versionInfo)
                        setMainPanelFragment(panelFragment)
                    }
                    upgradeDialog?.show(it.supportFragmentManager, "app_upgrade_panel")
                } else {
                    // state already saved: show the dialog again in onStart
                    mVersionInfo = versionInfo
                }
            }
        }
        // Applied after show: the panel cannot be dragged or pulled up, but it can still be
        // cancelled.
        upgradeDialog?.run {
            setDraggable(false)
            setCanPullUp(false)
            isCancelable = true
        }
    }

    override fun onDetach() {
        super.onDetach()
        CommunityLog.logLevel(TAG, "onDetach")
    }

}
