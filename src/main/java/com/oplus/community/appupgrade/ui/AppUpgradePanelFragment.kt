/*
 * Shows a bottom panel that offers an app upgrade for the VersionInfo passed in its arguments, and
 * runs the download through a ViewModel shared with the host activity. The download button either
 * opens a market link or starts an in-app download. The observer on the ViewModel's download
 * states moves the progress bar, installs the APK when it completes, or resets the buttons on
 * failure or abort. The skip button also acts as cancel, and the download button's state decides
 * which. Each user action is sent to analytics, and the panel closes by dismissing the parent
 * BottomPanelDialog.
 */
package com.oplus.community.appupgrade.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.AppUpgradeViewModel
import com.coui.appcompat.panel.COUIPanelFragment
import com.dalreren.perftest.BottomPanelDialog
import com.dalreren.perftest.BR
import com.dalreren.perftest.DownloadState
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.UpgradePanelBinding
import com.dalreren.perftest.getErrorMessage
import com.dalreren.perftest.showToast
import com.oplus.community.appupgrade.entity.VersionInfo
import com.oplus.community.resources.R

class AppUpgradePanelFragment : COUIPanelFragment() {
    /**
     * Scoped to the activity, so other fragments of that activity share the same ViewModel
     * instance and its download state.
     */
    private val viewModel by activityViewModels<AppUpgradeViewModel>()
    private lateinit var versionInfo: VersionInfo

    companion object {
        /**
         * Stores the version under "key_version_info", the key onCreate reads back, so the
         * fragment should be created through this method.
         */
        fun newInstance(versionInfo: VersionInfo) = RouteBuilder.build("app/upgrade")
            .withParcelable("key_version_info", versionInfo)
            .createFragment() as AppUpgradePanelFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the argument is missing, for example when the fragment is built without
        // newInstance.
        versionInfo = arguments?.getParcelable<VersionInfo>("key_version_info")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = UpgradePanelBinding.inflate(inflater, container, false)
        binding.setVariable(BR.versionInfo, versionInfo)
        binding.executePendingBindings()

        // The maximum of 100 matches the Progress handler, which multiplies the event value by
        // 100.
        binding.downloadButton.setMaxProgress(100)
        binding.downloadButton.setButtonText(R.string.update_now)
        binding.skipButton.setText(R.string.skip_this_update)

        // Download button state 0 offers the update, state 1 shows a running download
        binding.downloadButton.setOnClickListener {
            versionInfo.resetCancel()
            // A primary URL opens the market instead of downloading. Clicks while the state is
            // already 1 are ignored, so a second download is never started.
            if (versionInfo.isPrimaryUrl()) {
                toAppMarket()
            } else if (binding.downloadButton.state != 1) {
                viewModel.downloading(versionInfo)
                binding.downloadButton.setProgress(0F)
                binding.downloadButton.state = 1
                // While the download runs, the skip button reads Cancel, and its handler checks
                // for state 1.
                binding.skipButton.setText(android.R.string.cancel)
                logEvent("confirm")
            }
        }
        binding.contentText.movementMethod = ScrollingMovementMethod()

        viewModel.downloadStates.observe(viewLifecycleOwner) {
            // Events with no content are skipped.
            val event = it.content ?: return@observe
            when (event) {
                is DownloadState.Progress -> {
                    // A progress value of 0.42 becomes 42F against the maximum of 100.
                    binding.downloadButton.setProgress((event.progress * 100).toFloat())
                }

                is DownloadState.Completed -> {
                    binding.downloadButton.setProgress(100F)
                    VersionInfo.installApk(requireActivity(), event.file)
                    dismissPanel()
                }

                is DownloadState.Failure -> {
                    requireActivity().showToast(event.error.getErrorMessage())
                    binding.downloadButton.setButtonText(R.string.nova_community_blank_button_retry)
                    binding.skipButton.setText(R.string.skip_this_update)
                    // Going back to state 0 lets the download button start a retry and makes the
                    // skip button skip again.
                    binding.downloadButton.state = 0
                }

                is DownloadState.Aborted -> {
                    binding.downloadButton.state = 0
                    binding.downloadButton.setButtonText(getString(R.string.update_now))
                }
            }
        }
        binding.closeButton.setOnClickListener {
            dismissPanel()
            logEvent("close")
        }
        binding.skipButton.setOnClickListener {
            val state = binding.downloadButton.state
            if (state == 0) {
                // In state 0 the version code is saved under "key_skip_version" before the panel
                // closes.
                SettingsStore.putValue("key_skip_version", versionInfo.versionCode)
                dismissPanel()
                binding.downloadButton.state = 0
                binding.downloadButton.setButtonText(getString(R.string.update_now))
                logEvent("skip")
            } else if (binding.downloadButton.state == 1) {
                // The panel stays open after a cancel, and the buttons are reset here without
                // waiting for an Aborted event.
                viewModel.cancelDownload(versionInfo)
                binding.skipButton.setText(R.string.skip_this_update)
                binding.downloadButton.setButtonText(getString(R.string.update_now))
                binding.downloadButton.state = 0
                logEvent("cancel")
            }
        }
        return binding.root
    }

    private fun dismissPanel() {
        (parentFragment as? BottomPanelDialog)?.dismiss()
    }

    private fun logEvent(action: String) {
        Analytics.trackEvent(
            "logEventUpdateApp",
            "action" to action
        )
    }

    private fun toAppMarket() {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(versionInfo.url)
            // The first attempt targets the market package when one is given. If starting it
            // throws, the code retries with a plain VIEW intent, and if that also fails it shows a
            // toast.
            if (!versionInfo.marketPackageName.isNullOrEmpty()) {
                intent.setPackage(versionInfo.marketPackageName)
            }
            // NEW_TASK is set only on the first attempt.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            dismissPanel()
            logEvent("confirm")
        } catch (e: Exception) {
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(versionInfo.url)
                startActivity(intent)
            } catch (e: Exception) {
                requireContext().showToast(R.string.nova_community_google_play_not_installed)
            }
        }
    }
}
